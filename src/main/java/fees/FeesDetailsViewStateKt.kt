/*
 * Helpers that copy a FeesDetailsViewState into the loading, success or failure status without
 * changing it in place.
 */
package fees

import io.aldefen.profile.fees.FeesListItem
import mvi.MviViewState
import mvi.ViewError

/**
 * Keeps the previous payload, so items already loaded remain while reloading, and clears any
 * earlier error.
 */
fun FeesDetailsViewState.withLoading() =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        payload = payload,
        error = null
    )

fun FeesDetailsViewState.withSuccess(payload: List<FeesListItem>) =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )


/**
 * The payload is kept, so a failed retry still carries the last loaded list along with the error.
 */
fun FeesDetailsViewState.withFailure(error: ViewError) =
    copy(
        status = MviViewState.LoadStatus.FAILURE,
        payload = payload,
        error = error
    )
