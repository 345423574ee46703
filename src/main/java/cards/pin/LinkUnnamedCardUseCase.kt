package cards.pin

import io.PrimaryRefresher
import io.aldefen.core.remote.GenericErrorResponse

import app.profile.usecase.GetProfileFromRemote

import core.remote.result.b_2

import cards.CardsRepo

internal class LinkUnnamedCardUseCase(
  private val repo: CardsRepo,
  private val refreshCardStreamUseCase: PrimaryRefresher,
  private val encryptCardPin: EncryptCardPin,
  private val getProfileFromRemote: GetProfileFromRemote
) {
  suspend fun linkUnnamedCard(
    cardId: String, pin: String, cardNumber: String, publicKey: String
  ): b_2<Unit, GenericErrorResponse> {
    val encryptPin = encryptCardPin.encryptPin(pin, publicKey)
    val result = repo.linkUnnamedCard(cardId, encryptPin, cardNumber)
    if (result is b_2.c_2) {
      val linkResponse = result.a()
      // For a b_2.c_2 result, cards refresh first and then the profile reloads from remote. The
      // reload's outcome is ignored, and the original result is returned.
      refreshCardStreamUseCase.refresh()
      getProfileFromRemote()
    }
    return result
  }
}
