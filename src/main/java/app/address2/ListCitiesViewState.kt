/*
 * Load state for the list of cities. Copy-based helpers each return a new state moved to loading,
 * success or failure, and never change the receiver.
 */
package app.address2

import io.aldefen.profile.data.remote.City
import mvi.MviViewState
import mvi.ViewError

data class ListCitiesViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<City>? = null,
    override val error: ViewError? = null
) : MviViewState<List<City>, ViewError>(status, payload, error)

inline fun ListCitiesViewState.withSuccess(payload: List<City>) =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)

fun ListCitiesViewState.withFailure(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, payload = payload, error = error)

/**
 * Keeps the previous list while reloading and clears the error, so the last loaded cities stay
 * available.
 */
fun ListCitiesViewState.withLoading() =
    copy(status = MviViewState.LoadStatus.LOADING, payload = payload, error = null)
