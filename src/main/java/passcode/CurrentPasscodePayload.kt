/*
 * Result data: a session id and the number of digits in the passcode.
 */
package passcode

data class CurrentPasscodePayload(
    val sessionId: String,
    val passcodeDigitsCount: Int
)
