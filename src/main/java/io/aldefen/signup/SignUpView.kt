/*
 * Screen callbacks that switch the sign-up flow between steps and finish it.
 */
package io.aldefen.signup

interface SignUpView {
    fun showVerification()
    fun showProfileSetup()
    fun showCodeEntry(timeLeft: Long)
    fun finishSignup(referrerCodeApplied: Boolean)
}
