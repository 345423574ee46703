/*
 * Turns each screen intent into a request for a verification session and publishes the outcome as
 * view state. For every StateChanged intent it marks the state as loading and waits for the
 * session call. When the call succeeds it logs analytics chosen by the intent's KycState, then
 * stores either the response body or a ViewError. Because collect runs its block for one intent at
 * a time, a later intent waits until the previous call has returned and its state has been set.
 */
package io.aldefen.cards.order_card.kyc.intro.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import profile.flags.KycAddressIssue as ResubmitReason
import app.kyc.intro.KycIntroAction as KycIntroIntent
import app.kyc.intro.KycIntroViewState
import app.kyc.intro.withError
import app.kyc.intro.withLoading
import app.kyc.intro.withSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import app.navigation.KycIntroIntents.KycState
import core.remote.result.ApiResult
import app.kyc.GetKycSession

class KycIntroViewModel(
    private val startKycSession: GetKycSession
) : BaseViewModel<KycIntroIntent, KycIntroViewState>(KycIntroViewState()) {

    override suspend fun handleIntent(intents: Flow<KycIntroIntent>) {
        intents.collect { intent ->
            when (intent) {
                is KycIntroIntent.StateChanged -> {
                    setState { withLoading() }

                    // Suspends until the call completes; the result is then matched by type below.
                    val kycResponse = startKycSession.fetchKycSession()

                    // Network failures map to EmptyError and unrecognised failures to
                    // UnknownError, so the screen picks its own message for those two.
                    when (kycResponse) {
                        is ApiResult.Success -> {
                            // Only APPLYING and REJECTED produce events, each sent to both
                            // analytics sinks; every other state logs nothing.
                            when (intent.state) {
                                KycState.APPLYING -> {
                                    AnalyticsFacade.trackEvent("Card Order Identity Check Started")
                                    AnalyticsFacade.trackEventInFirebase("Card Order Identity Check Started")
                                }
                                KycState.REJECTED -> {
                                    val reason = ResubmitReason.KYC_FAILURE
                                    AnalyticsFacade.trackEventWithMetadata(
                                        "Resubmit Card Order Started",
                                        "Reason" to reason.name
                                    )
                                    AnalyticsFacade.trackEventWithMetadataInFirebase(
                                        "Resubmit Card Order Started",
                                        "Reason" to reason.name
                                    )
                                }
                                else -> Unit
                            }
                            // Derived from the state as it is now, after the loading update above,
                            // not from the state when the intent arrived.
                            setState(currentState.withSuccess(kycResponse.body))
                        }
                        is ApiResult.ApiError -> {
                            // Only this branch carries a server-supplied message, which the screen
                            // later shows unchanged.
                            val message = kycResponse.body.userMessage
                            setState(currentState.withError(ViewError.ApiError(message)))
                        }
                        is ApiResult.NetworkError -> setState(currentState.withError(ViewError.EmptyError))
                        is ApiResult.UnknownError -> setState(currentState.withError(ViewError.UnknownError))
                    }
                }
            }
        }
    }
}
