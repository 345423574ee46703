/*
 * Resets a card PIN by encrypting it with EncryptCardPin and passing the result to
 * CardsRepo.resetCardPin; unlike activation, no card refresh follows success.
 */
package cards.pin

import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

import core.remote.result.ApiResult

import cards.CardsRepo

class ResetCardPinUseCase(
  private val repo: CardsRepo,
  private val encryptCardPin: EncryptCardPin
) {
  suspend fun resetPin(
    cardId: String,
    pin: String,
    publicKey: String
  ): ApiResult<CardActionResponse, GenericErrorResponse> {
    val encryptPin = encryptCardPin.encryptPin(pin, publicKey)
    return repo.resetCardPin(cardId, encryptPin)
  }
}
