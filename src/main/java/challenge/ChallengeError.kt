/*
 * Closed set of challenge failures; only InvalidAnswer carries data, its message and the
 * shouldTerminateSession flag.
 */
package challenge

sealed class ChallengeError {
    data class InvalidAnswer(
        val errorMessage: String,
        val shouldTerminateSession: Boolean
    ) : ChallengeError()

    object AuthorizationFailed : ChallengeError()
    object GenericError : ChallengeError()
    object UnexpectedError : ChallengeError()
}
