package cards.pin

import io.PrimaryRefresher
import io.aldefen.core.remote.GenericErrorResponse

import app.profile.usecase.GetProfileFromRemote

import core.remote.result.ApiResult

import cards.CardsRepo

class LinkUnnamedCardUseCase(
  private val repo: CardsRepo,
  private val refreshCardStreamUseCase: PrimaryRefresher,
  private val encryptCardPin: EncryptCardPin,
  private val getProfileFromRemote: GetProfileFromRemote
) {
  suspend fun linkUnnamedCard(
    cardId: String, pin: String, cardNumber: String, publicKey: String
  ): ApiResult<Unit, GenericErrorResponse> {
    val encryptPin = encryptCardPin.encryptPin(pin, publicKey)
    val result = repo.linkUnnamedCard(cardId, encryptPin, cardNumber)
    if (result is ApiResult.Success) {
      val linkResponse = result.body
      // For an ApiResult.Success result, cards refresh first and then the profile reloads from remote. The
      // reload's outcome is ignored, and the original result is returned.
      refreshCardStreamUseCase.refresh()
      getProfileFromRemote()
    }
    return result
  }
}
