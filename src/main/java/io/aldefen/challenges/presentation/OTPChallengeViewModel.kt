/*
 * Handles the resend-OTP action: the state goes to loading, the OTP is sent for the value of
 * getSessionId.getPassCode() on the IO dispatcher, and the state then becomes success.
 */
package io.aldefen.challenges.presentation

import authorization.GetPassCodeInteractor
import app.ui.base.BaseViewModel
import challenge.ChallengeAction
import challenge.OTPChallengeViewState
import challenge.withLoading
import challenge.withSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import app.otp.SendOtp

class OTPChallengeViewModel(
    private val resendOtp: SendOtp,
    private val getSessionId: GetPassCodeInteractor
) : BaseViewModel<ChallengeAction, OTPChallengeViewState>(OTPChallengeViewState()) {

    override suspend fun handleIntent(intents: Flow<ChallengeAction>) = intents.collect {
        when (it) {
            ChallengeAction.ResendOtp -> {
                setState { withLoading() }
                withContext(Dispatchers.IO) {
                    resendOtp.sendOtp(getSessionId.getPassCode())
                    // Success follows whenever sendOtp returns, since no result is inspected; an
                    // exception skips it and escapes the collect.
                    setState { withSuccess() }
                }
            }
        }
    }

}
