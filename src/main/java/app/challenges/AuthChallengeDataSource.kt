/*
 * Forwards an auth challenge answer for the given challenge id to ChallengeRepository and returns
 * its result unchanged. Failures are typed as AuthChallengeError instead of the generic error
 * response.
 */
package app.challenges

import app.challenge.ChallengeRepository
import core.remote.result.ApiResult
import io.aldefen.challenges.model.remote.AuthChallengeAnswer
import io.aldefen.challenges.model.remote.AuthChallengeError
import io.aldefen.challenges.model.remote.ChallengeAnswerResponse

class AuthChallengeDataSource(
    private val repository: ChallengeRepository
) {

    suspend fun submitAuthChallenge(id: String, answer: AuthChallengeAnswer): ApiResult<ChallengeAnswerResponse, AuthChallengeError> =
        repository.submitAuthChallengeAnswer(id, answer)
}
