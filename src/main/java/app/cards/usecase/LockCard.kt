/*
 * Locks the card through the repository and calls emitThird on the event channels only on success.
 * The `also` block hands back the repository result unchanged, error included.
 */
package app.cards.usecase

import app.channels.EventChannels
import cards.CardsRepo
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.CardActionResponse
import io.aldefen.core.remote.GenericErrorResponse

class LockCard(
    private val repo: CardsRepo,
    private val broadCastChannelRepo: EventChannels
) {
    suspend fun lockCard(): ApiResult<CardActionResponse, GenericErrorResponse> {
        return repo.lockCard().also {
            if (it is ApiResult.Success) {
                broadCastChannelRepo.emitThird()
            }
        }
    }
}
