/*
 * Moves the unlock view state to loading, failure or success. Loading and failure keep the current
 * payload, success replaces it, and only failure sets an error.
 */
package app.cards.state

import app.card.Card
import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun UnlockCardViewState.withLoading() =
    copy(status = LoadStatus.LOADING, payload = payload, error = null)

internal fun UnlockCardViewState.withFailure(error: ViewError) =
    copy(status = LoadStatus.FAILURE, payload = payload, error = error)

internal fun UnlockCardViewState.withSuccess(payload: Card) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
