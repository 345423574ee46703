/*
 * Phase transitions for the avatar list state, built with copy so that fields not named keep their
 * values.
 */
package app.profilepicture2

import mvi.MviViewState.LoadStatus
import mvi.ViewError
import io.aldefen.profile.chooseProfilePicture.ui.ChooseProfileItem

/**
 * Keeps the previous payload, so items already shown stay visible while reloading.
 */
fun GetProfileAvatarsViewState.toLoading(): GetProfileAvatarsViewState {
    return copy(
        status = LoadStatus.LOADING,
        error = null
    )
}

fun GetProfileAvatarsViewState.toSuccess(payload: List<ChooseProfileItem>): GetProfileAvatarsViewState {
    return copy(
        status = LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
}

/**
 * Only status and error change, so earlier items survive a failed reload.
 */
fun GetProfileAvatarsViewState.toFailure(error: ViewError): GetProfileAvatarsViewState {
    return copy(
        status = LoadStatus.FAILURE,
        error = error
    )
}
