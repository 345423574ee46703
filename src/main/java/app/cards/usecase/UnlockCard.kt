/*
 * Unlocks the card through the repository and, only on success, calls emitThird, the same signal
 * the lock use case sends. The `also` block returns the repository result unchanged, error
 * included.
 */
package app.cards.usecase

import app.channels.EventChannels
import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

class UnlockCard(
    private val repo: CardsRepo,
    private val broadCastChannelRepo: EventChannels
) {
    suspend fun unlockCard(): ApiResult<CardActionResponse, GenericErrorResponse> {
        return repo.unlockCard().also {
            if (it is ApiResult.Success) {
                broadCastChannelRepo.emitThird()
            }
        }
    }
}
