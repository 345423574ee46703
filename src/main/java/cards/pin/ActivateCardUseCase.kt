package cards.pin

import io.PrimaryRefresher
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

import core.remote.result.b_2

import cards.CardsRepo

internal class ActivateCardUseCase(
  private val repo: CardsRepo,
  private val refreshCardStream: PrimaryRefresher,
  private val encryptCardPin: EncryptCardPin
) {
  suspend fun activate(
    cardId: String,
    pin: String,
    publicKey: String
  ): b_2<CardActionResponse, GenericErrorResponse> {
    // The PIN is encrypted before the repo call, so a missing profile or bad key throws rather
    // than returning a result.
    val encryptPin = encryptCardPin.encryptPin(pin, publicKey)
    val result = repo.activateCard(cardId, encryptPin)
    if (result is b_2.c_2) {
      val cardActionResponse = result.a()
      // The card stream refreshes only for a b_2.c_2 result; the result is returned unchanged
      // either way.
      refreshCardStream.refresh()
    }
    return result
  }
}
