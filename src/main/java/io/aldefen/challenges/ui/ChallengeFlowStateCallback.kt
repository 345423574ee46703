/*
 * Lets the host drive a challenge screen's loading, reset and error display.
 */
package io.aldefen.challenges.ui

interface ChallengeFlowStateCallback {
    fun observeState()
    fun resetPassCode()
    fun showError(message: String)
}
