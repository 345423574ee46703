/*
 * Returns copies that move the state to LOADING, or to SUCCESS with a new destination; both drop
 * any earlier error.
 */
package app.cardsettings.names

import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination
import mvi.MviViewState.LoadStatus

fun ReorderCardDestinationViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

fun ReorderCardDestinationViewState.withSuccess(payload: ReorderDestination) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)
