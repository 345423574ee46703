/*
 * Applies the avatar list's phase transitions to the picture state; each returns a new copy and
 * leaves the receiver unchanged.
 */
package app.profilepicture2

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun ProfilePictureViewState.toLoading(): ProfilePictureViewState {
    return copy(
        status = LoadStatus.LOADING,
        error = null
    )
}

/**
 * Success replaces the payload and clears any earlier failure's error.
 */
fun ProfilePictureViewState.toSuccess(payload: ProfilePictureStatus): ProfilePictureViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}

fun ProfilePictureViewState.toFailure(error: ViewError): ProfilePictureViewState {
    return copy(
        status = LoadStatus.FAILURE,
        error = error
    )
}
