/*
 * Moves a card-selection state to SUCCESS with the loaded cards and drops any earlier error.
 */
package app.selectcard

import cards.CardModel
import mvi.MviViewState.LoadStatus

fun SelectCardViewState.toSuccess(payload: List<CardModel>): SelectCardViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}
