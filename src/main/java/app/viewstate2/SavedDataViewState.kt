/*
 * Load state for saved data: starts IDLE with no payload or error, passing each field to
 * MviViewState.
 */
package app.viewstate2

import mvi.ViewError as AppError
import mvi.MviViewState

data class SavedDataViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: SavedDataPayload? = null,
    override val error: AppError? = null,
) : MviViewState<SavedDataPayload, AppError>(status, payload, error)
