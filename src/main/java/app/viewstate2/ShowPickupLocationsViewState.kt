/*
 * Load state for the visible pickup list, starting IDLE with a null list and no error.
 */
package app.viewstate2

import app.cards.pickup.PickupLocationUiModel
import mvi.ViewError as AppError
import mvi.MviViewState

data class ShowPickupLocationsViewState(
        override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
        override val payload: List<PickupLocationUiModel>? = null,
        override val error: AppError? = null,
) :
    MviViewState<List<PickupLocationUiModel>, AppError>(status, payload, error)
