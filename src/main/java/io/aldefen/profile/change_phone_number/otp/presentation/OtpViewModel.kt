/*
 * Drives the OTP step of a phone number change by turning incoming actions into state updates.
 * EnterOtp marks the submit state as loading, calls the confirm use case, then stores success or a
 * mapped failure. ResendOtp follows the same loading-then-result steps on the separate resend
 * state. Each path copies only its own field, so one does not overwrite the other. Other actions
 * are ignored.
 */
package io.aldefen.profile.change_phone_number.otp.presentation

import app.ui.base.BaseViewModel
import domain.ConfirmPhoneNumberChangeUseCase
import domain.ResendOtpUseCase
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import auth.otp.OtpAction
import auth.otp.OtpViewState
import auth.otp.withFailure
import auth.otp.withLoading
import auth.otp.withSuccess
import core.remote.result.ApiResult

/**
 * Starts from a default OtpViewState and receives both network operations as injected use cases.
 */
class OtpViewModel(
    private val confirmPhoneNumberChange: ConfirmPhoneNumberChangeUseCase,
    private val resendOtp: ResendOtpUseCase,
) : BaseViewModel<OtpAction, OtpViewState>(
    OtpViewState(),
) {

    override suspend fun handleIntent(intents: Flow<OtpAction>) {
        // Actions are handled one at a time, so a later action waits until the current suspend
        // call returns and its state is written.
        intents.collect {
            when (it) {
                is OtpAction.EnterOtp -> setState {
                    val submitState = currentState.submitViewState.withLoading()
                    copy(submitViewState = submitState)
                }
                    .run {
                        // Inside run, `it` is still the action, because run binds the setState
                        // result to `this`.
                        val result = confirmPhoneNumberChange(
                            challengeId = it.sessionId,
                            otp = it.otp,
                        )
                        // NetworkError becomes EmptyError and UnknownError becomes UnknownError;
                        // ApiError takes userMessage from the body read as a GenericErrorResponse.
                        val submitState = when (result) {
                            is ApiResult.Success -> currentState.submitViewState.withSuccess()
                            is ApiResult.ApiError -> currentState.submitViewState.withFailure(ViewError.ApiError((result.body as GenericErrorResponse).userMessage),
                            )
                            is ApiResult.NetworkError ->
                                currentState.submitViewState.withFailure(ViewError.EmptyError)
                            is ApiResult.UnknownError ->
                                currentState.submitViewState.withFailure(ViewError.UnknownError)
                        }
                        // Replaces the loading state set before the call with the outcome.
                        setState {
                            copy(submitViewState = submitState)
                        }
                    }
                is OtpAction.ResendOtp -> setState {
                    val resendOtpState = currentState.resendOtpViewState.withLoading()
                    copy(resendOtpViewState = resendOtpState)
                }
                    .run {
                        val result = resendOtp(it.sessionId)
                        // Uses the same error mapping as the submit path, but on
                        // resendOtpViewState.
                        val resendOtpState = when (result) {
                            is ApiResult.Success -> currentState.resendOtpViewState.withSuccess()
                            is ApiResult.ApiError -> currentState.resendOtpViewState.withFailure(ViewError.ApiError((result.body as GenericErrorResponse).userMessage),
                            )
                            is ApiResult.NetworkError ->
                                currentState.resendOtpViewState.withFailure(ViewError.EmptyError)
                            is ApiResult.UnknownError ->
                                currentState.resendOtpViewState.withFailure(ViewError.UnknownError)
                        }
                        setState {
                            copy(resendOtpViewState = resendOtpState)
                        }
                    }
                else -> Unit
            }
        }
    }
}
