/*
 * Load state for a list of areas. The error type is Unit, so a failure carries no details, and
 * withSuccess stores the list while clearing the error.
 */
package app.address2

import io.aldefen.profile.data.remote.Area
import mvi.MviViewState

data class ListAreasViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<Area>? = null,
    override val error: Unit? = null
) : MviViewState<List<Area>, Unit>(status, payload, error)

inline fun ListAreasViewState.withSuccess(payload: List<Area>) =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
