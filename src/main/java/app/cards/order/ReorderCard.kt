/*
 * Asks the repository to reorder the given card and refreshes the card stream only on success. The
 * result goes back as is, so callers handle errors themselves.
 */
package app.cards.order

import cards.CardsRepo
import core.remote.result.ApiResult
import io.PrimaryRefresher
import io.aldefen.core.remote.GenericErrorResponse

class ReorderCard(
    private val cardsRepo: CardsRepo,
    private val refreshCardStream: PrimaryRefresher,
) {

    suspend fun reorderCard(cardId: String?): ApiResult<Unit, GenericErrorResponse> {
        val result = cardsRepo.reorderCard(cardId)

        if (result is ApiResult.Success) {
            refreshCardStream.refresh()
        }

        return result
    }
}
