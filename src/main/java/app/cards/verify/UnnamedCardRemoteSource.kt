/*
 * Sends an activation code together with cardLastFour to CardsRepo's verifyUnnamedCard and returns
 * that ApiResult as is, without checking either string.
 */
package app.cards.verify

import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.VerifyUnnamedCardResponse
import io.aldefen.core.remote.GenericErrorResponse

class UnnamedCardRemoteSource(private val repository: CardsRepo) {

    suspend fun verifyUnnamedCard(cardActivationCode: String, cardLastFour: String):
            ApiResult<VerifyUnnamedCardResponse, GenericErrorResponse> = repository.verifyUnnamedCard(cardActivationCode, cardLastFour)
}
