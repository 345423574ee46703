/*
 * Moves the reorder destination view state to loading or success. Both clear the error, and
 * loading keeps the last payload.
 */
package app.cards.state

import mvi.MviViewState.LoadStatus
import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination

internal fun ReorderCardDestinationViewState.withLoading() =
    copy(status = LoadStatus.LOADING, payload = payload, error = null)

internal fun ReorderCardDestinationViewState.withSuccess(payload: ReorderDestination) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
