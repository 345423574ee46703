package io.aldefen.cards.order_card.kyc.intro.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import cards.ResubmitReason
import intro.KycIntroIntent
import app.kyc.intro.KycIntroViewState
import intro.withError
import intro.withLoading
import intro.withSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import profile.KycInfo.KycState
import core.remote.result.ApiResult
import app.kyc.GetKycSession

class KycIntroViewModel(
    private val startKycSession: GetKycSession
) : BaseViewModel<KycIntroIntent, KycIntroViewState>(KycIntroViewState()) {

    override suspend fun processIntents(intents: Flow<KycIntroIntent>) {
        // Intents are handled one at a time, so a second StartKycFlow waits until the current
        // session fetch has returned and the state has been set.
        intents.collect { intent ->
            when (intent) {
                is KycIntroIntent.StartKycFlow -> {
                    // Loading is set before the request, so the activity's button shows progress
                    // while the session is fetched.
                    setState { withLoading() }

                    val kycResponse = startKycSession.fetchKycSession()

                    when (kycResponse) {
                        is ApiResult.Success -> {
                            // Analytics fire only after a session was obtained. APPLYING and
                            // REJECTED states send different events, and any other state sends
                            // none.
                            when (intent.state) {
                                KycState.APPLYING -> {
                                    AnalyticsFacade.trackEvent("Card Order Identity Check Started")
                                    AnalyticsFacade.trackEventInFirebase("Card Order Identity Check Started")
                                }
                                KycState.REJECTED -> {
                                    val reason = ResubmitReason.KYC_FAILURE
                                    AnalyticsFacade.trackEvent(
                                        "Resubmit Card Order Started",
                                        "Reason" to reason.name
                                    )
                                    AnalyticsFacade.trackEventInFirebase(
                                        "Resubmit Card Order Started",
                                        "Reason" to reason.name
                                    )
                                }
                                else -> Unit
                            }
                            // The session body in the success state is what the activity hands to
                            // the capture screen.
                            updateState(currentState.withSuccess(kycResponse.body))
                        }
                        is ApiResult.ApiError -> {
                            val message = kycResponse.body.userMessage
                            updateState(currentState.withError(ViewError.ApiError(message)))
                        }
                        is ApiResult.NetworkError -> updateState(currentState.withError(ViewError.EmptyError))
                        is ApiResult.UnknownError -> updateState(currentState.withError(ViewError.UnknownError))
                    }
                }
            }
        }
    }
}
