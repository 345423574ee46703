/*
 * Requests a forgot-password code from ChallengeRepository through requestForgotPassCode for the
 * given id, and passes back its ApiResult unchanged.
 */
package app.challenges

import app.challenge.ChallengeRepository
import core.remote.result.ApiResult
import io.aldefen.challenges.model.remote.ChallengeAnswerResponse
import io.aldefen.core.remote.GenericErrorResponse

class ChallengeAnswerDataSource(
    private val repository: ChallengeRepository
) {

    suspend fun getChallengeAnswer(id: String): ApiResult<ChallengeAnswerResponse, GenericErrorResponse> = repository.requestForgotPassCode(id)
}
