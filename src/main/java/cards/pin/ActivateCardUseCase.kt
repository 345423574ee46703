/*
 * Activates a card: the PIN is encrypted via EncryptCardPin, sent through CardsRepo.activateCard,
 * and a card refresh follows on success.
 */
package cards.pin

import io.PrimaryRefresher
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

import core.remote.result.ApiResult

import cards.CardsRepo

class ActivateCardUseCase(
  private val repo: CardsRepo,
  private val refreshCardStream: PrimaryRefresher,
  private val encryptCardPin: EncryptCardPin
) {
  suspend fun activate(
    cardId: String,
    pin: String,
    publicKey: String
  ): ApiResult<CardActionResponse, GenericErrorResponse> {
    // Encryption runs before any network call, so a missing profile account id throws here without
    // contacting the repository.
    val encryptPin = encryptCardPin.encryptPin(pin, publicKey)
    val result = repo.activateCard(cardId, encryptPin)
    if (result is ApiResult.Success) {
      val cardActionResponse = result.body
      // The card stream refreshes only for an ApiResult.Success result; the result is returned unchanged
      // either way.
      refreshCardStream.refresh()
    }
    return result
  }
}
