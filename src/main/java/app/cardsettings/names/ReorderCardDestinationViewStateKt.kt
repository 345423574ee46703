package app.cardsettings.names

import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination
import mvi.MviViewState.LoadStatus

/**
 * The previous destination survives a reload; only the error is reset.
 */
internal fun ReorderCardDestinationViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)

internal fun ReorderCardDestinationViewState.withSuccess(payload: ReorderDestination) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)
