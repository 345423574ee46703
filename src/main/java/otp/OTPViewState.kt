/*
 * Bundles the submit and resend states into one screen state, handing both to ViewPair in that
 * order; each defaults to a fresh state.
 */
package otp

import view.pair.ViewPair

data class OTPViewState(
    val submitOTPViewState: SubmitOTPViewState = SubmitOTPViewState(),
    val resendOTPViewState: ResendOTPViewState = ResendOTPViewState(),
): ViewPair<SubmitOTPViewState, ResendOTPViewState>(
    submitOTPViewState, resendOTPViewState
) {

    val resendOTPState: ResendOTPViewState
        get() = resendOTPViewState

    val submitOTPState: SubmitOTPViewState
        get() = submitOTPViewState
}
