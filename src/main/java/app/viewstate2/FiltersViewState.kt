/*
 * MviViewState for filters carrying a FiltersPayload, with Unit as its error type. Defaults are
 * idle, with no payload and no error.
 */
package app.viewstate2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class FiltersViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: FiltersPayload? = null,
    override val error: Unit? = null,
) : MviViewState<FiltersPayload, Unit>(
    status = status,
    payload = payload,
    error = error,
)
