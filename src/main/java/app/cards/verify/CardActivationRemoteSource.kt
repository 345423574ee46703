/*
 * Hands an activation code to CardsRepo for verification and returns the repository's ApiResult
 * unchanged, with no checks or mapping of its own.
 */
package app.cards.verify

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.VerifyCardActivationCodeResponse
import io.aldefen.core.remote.GenericErrorResponse

class CardActivationRemoteSource(private val repository: CardsRepo) {

    suspend fun verifyActivationCode(code: String):
            ApiResult<VerifyCardActivationCodeResponse, GenericErrorResponse> =
        repository.verifyCardActivationCode(code)
}
