/*
 * First name and an optional remaining-attempt count for the initial lock screen.
 */
package app.lock.state

data class InitialViewStatePayload(val firstName: String, val remainingNumberOfAttempts: Int?)
