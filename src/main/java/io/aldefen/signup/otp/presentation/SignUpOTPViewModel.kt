/*
 * Drives the sign-up OTP screen by turning each intent into updates of two sub-states, one for
 * submitting the code and one for resending it. Both paths first mark their sub-state as loading,
 * then read the auth session id and call the matching use case. A submit result is mapped to
 * success or a typed view error, while a resend is marked successful once the send call returns.
 */
package io.aldefen.signup.otp.presentation

import analytics.AnalyticsFacade
import authorization.GetPassCodeInteractor
import app.ui.base.BaseViewModel
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mvi.ViewError
import otp.OTPIntent
import otp.OTPViewState
import otp.withFailure
import otp.withLoading
import otp.withSuccess
import app.otp.SendOtp
import core.remote.result.ApiResult
import verification.SubmitOtp

/**
 * Starts from a default OTPViewState, so both sub-states hold their initial values until an intent
 * arrives.
 */
class SignUpOTPViewModel(
    private val getSessionId: GetPassCodeInteractor,
    private val submitOTP: SubmitOtp,
    private val resendOtp: SendOtp
) : BaseViewModel<OTPIntent, OTPViewState>(OTPViewState()) {

    override suspend fun handleIntent(intents: Flow<OTPIntent>) {
        // Intents are handled one at a time in arrival order, so a resend waits until a pending
        // submit has finished.
        intents.collect {
            when (it) {
                is OTPIntent.SubmitOTP -> {
                    // set to loading
                    setState {
                        copy(
                            submitOTPViewState = submitOTPViewState.withLoading()
                        )
                    }

                    // prepare otp request & submit
                    val authSessionId = getSessionId.getPassCode()
                    // The ApiResult from submitting is handled below in four branches, and each
                    // branch ends by writing submitOTPViewState.
                    val request = submitOTP.submit(
                        authSessionId,
                        it.otpCode
                    )
                    when (request) {
                        is ApiResult.Success -> {
                            // The verified event goes to both analytics trackers, and only on the
                            // success path.
                            AnalyticsFacade.trackEvent("Sign Up Mobile Verified")
                            AnalyticsFacade.trackEventInFirebase("Sign Up Mobile Verified")
                            // Reads the current sub-state and then applies the success to it,
                            // leaving resendOTPViewState untouched.
                            val successState = getState().submitOTPViewState.withSuccess()
                            setState { copy(submitOTPViewState = successState) }

                        }

                        is ApiResult.ApiError -> {
                            // Api error
                            val error = (request.body as GenericErrorResponse).userMessage
                            // The error body is cast to GenericErrorResponse, and its userMessage
                            // is what the view shows.
                            val errorState = getState().submitOTPViewState.withFailure(ViewError.ApiError(error))
                            setState { copy(submitOTPViewState = errorState) }
                        }

                        is ApiResult.NetworkError ->{
                            // A network failure carries no message, so it maps to EmptyError.
                            val errorState = getState().submitOTPViewState.withFailure(ViewError.EmptyError)
                            setState { copy(submitOTPViewState = errorState) }
                        }

                        is ApiResult.UnknownError -> {
                            val errorState = getState().submitOTPViewState.withFailure(ViewError.UnknownError)
                            setState { copy(submitOTPViewState = errorState) }
                        }
                    }
                }

                OTPIntent.ResendOTP -> {
                    setState {
                        copy(
                            resendOTPViewState = resendOTPViewState.withLoading()
                        )
                    }

                    // The session lookup, the send and the success update all run on the IO
                    // dispatcher.
                    withContext(Dispatchers.IO) {
                        val authSessionId = getSessionId.getPassCode()
                        resendOtp.sendOtp(authSessionId)
                        setState {
                            copy(
                                resendOTPViewState = resendOTPViewState.withSuccess()
                            )
                        }
                    }
                }
            }
        }
    }
}
