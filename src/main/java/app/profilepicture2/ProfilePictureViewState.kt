/*
 * Load state for the selected profile picture, starting IDLE with no status payload and no error.
 */
package app.profilepicture2

import mvi.MviViewState
import mvi.ViewError

data class ProfilePictureViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ProfilePictureStatus? = null,
    override val error: ViewError? = null
) : MviViewState<ProfilePictureStatus, ViewError>(status, payload, error)
