/*
 * Wraps two authentication challenge calls on the API service. Each call builds its request body
 * from the session id and returns the service's typed ApiResult unchanged. Both functions suspend,
 * so they must be called from a coroutine.
 */
package app.challenge

import io.aldefen.core.remote.ApiService
import core.remote.result.ApiResult
import io.aldefen.challenges.model.remote.AuthChallengeAnswer
import io.aldefen.challenges.model.remote.AuthChallengeError
import io.aldefen.challenges.model.remote.ChallengeAnswerResponse
import io.aldefen.common.remote.ForgotPassCodeRequest
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.challenges.model.remote.AuthChallengeAnswerRequest

class ChallengeRepository(
    private val apiService: ApiService,
) {

    /**
     * Requests a forgot-pass code for the session; a failure comes back as a generic error
     * response.
     */
    suspend fun requestForgotPassCode(sessionId: String): ApiResult<ChallengeAnswerResponse, GenericErrorResponse> =
        apiService.requestForgotPassCode(ForgotPassCodeRequest(sessionId))

    /**
     * Sends the answer for the session; a failure comes back as the challenge-specific error type.
     */
    suspend fun submitAuthChallengeAnswer(
        sessionId: String,
        answer: AuthChallengeAnswer,
    ): ApiResult<ChallengeAnswerResponse, AuthChallengeError> =
        apiService.submitAuthChallengeAnswer(
            AuthChallengeAnswerRequest(
                sessionId = sessionId,
                answer = answer,
            ),
        )
}
