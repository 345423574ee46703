/*
 * Defines the profile payload, either still loading or loaded with an email, and three extensions
 * that each move a view state to SUCCESS with a new payload and no error.
 */
package viewstate

import bralerio.viewstate.BraleRioViewState
import bralerio.viewstate.InitPayload
import bralerio.viewstate.InitViewState
import bralerio.viewstate.UserProfileViewState
import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import mvi.MviViewState.LoadStatus

sealed interface UserProfileState {
    object Loading : UserProfileState
    data class Loaded(val email: String) : UserProfileState
}

/**
 * Each copy keeps the state's other fields as they are; only status, payload and error change.
 */
fun InitViewState.withInitPayload(payload: InitPayload) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

fun BraleRioViewState.withTransfers(transfers: List<BraleRioUiItem>) =
    copy(status = LoadStatus.SUCCESS, payload = transfers, error = null)

fun UserProfileViewState.withProfile(profile: UserProfileState) =
    copy(status = LoadStatus.SUCCESS, payload = profile, error = null)
