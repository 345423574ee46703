/*
 * Pairs the submit and resend states so each tracks its own load status, and both start idle.
 */
package auth.otp

import view.pair.ViewPair

data class OtpViewState(
    val submitViewState: SubmitViewState = SubmitViewState(),
    val resendOtpViewState: ResendOtpViewState = ResendOtpViewState()
) : ViewPair<SubmitViewState, ResendOtpViewState>(
    submitViewState,
    resendOtpViewState
)
