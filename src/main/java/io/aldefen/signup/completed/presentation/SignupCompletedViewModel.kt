/*
 * Drives the signup-completed screen. An inner collector handles intents from a flow one at a
 * time. It forwards a messaging token or an advertising id to their use cases. For a configuration
 * request, it moves the shared view state to loading and then to success or failure. Because
 * collection is sequential, a slow configuration fetch holds back any intents queued behind it.
 */
package io.aldefen.signup.completed.presentation

import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import externalidentifiers.ExternalIdentifiersUseCase
import externalidentifiers.SubmitMessagingTokenUseCase
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mvi.ViewError
import settings.GetAppConfigsUseCase
import signup2.SignupIntent
import signup2.Payload as SignupPayload
import signup2.SignupCompletedViewState as SignupViewState
import signup2.withFailure
import signup2.withLoading
import signup2.withSuccess

internal class SignupCompletedViewModel(
    private val submitMessagingServiceToken: SubmitMessagingTokenUseCase,
    private val registerExternalIdentifiers: ExternalIdentifiersUseCase,
    private val getAppConfigs: GetAppConfigsUseCase,
) : BaseViewModel<SignupIntent, SignupViewState>(SignupViewState()) {

    override suspend fun handleIntent(intents: Flow<SignupIntent>) {
        intents.collect(IntentCollector())
    }

    private inner class IntentCollector : FlowCollector<SignupIntent> {
        override suspend fun emit(value: SignupIntent) {
            when (value) {
                is SignupIntent.SubmitMessagingServiceToken -> {
                    // The use case's return value is not inspected, so this intent never changes
                    // the view state.
                    submitMessagingServiceToken.submitMessagingToken(value.fcmToken)
                }
                is SignupIntent.SubmitAdvertisingId -> {
                    registerExternalIdentifiers.sendExternalIdentifiers(value.googleAdId)
                }
                is SignupIntent.GetAppConfigsIntent -> {
                    // Loading is set before the suspending fetch so observers see it while the
                    // request runs. The outcome below is built from getState() afterwards, so it
                    // starts from this loading state.
                    setState { withLoading() }
                    val viewState = when (val result = getAppConfigs.fetchAppConfigs()) {
                        is ApiResult.Success -> {
                            // A missing flags object or a missing field both count as false, so
                            // the order-card option stays enabled unless the server sets it to
                            // true.
                            val orderCardDisabled = result.body.flags?.orderCardDisabled ?: false
                            getState().withSuccess(
                                SignupPayload(
                                    isOrderCardDisabled = orderCardDisabled,
                                    isReferrerCodeApplied = value.isReferrerCodeApplied,
                                )
                            )
                        }
                        is ApiResult.ApiError -> {
                            // The error body is read as GenericErrorResponse to show its
                            // userMessage. Network failures get EmptyError instead, and unknown
                            // failures get UnknownError.
                            getState().withFailure(
                                ViewError.ApiError((result.body as GenericErrorResponse).userMessage)
                            )
                        }
                        is ApiResult.NetworkError -> {
                            getState().withFailure(ViewError.EmptyError)
                        }
                        is ApiResult.UnknownError -> {
                            getState().withFailure(ViewError.UnknownError)
                        }
                    }
                    setState { viewState }
                }
            }
        }
    }
}
