package app.profilepicture2

import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewError

/**
 * Payload is the screen state, null until the first success.
 */
data class ProfilePictureViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ScreenState? = null,
    override val error: ViewError? = null
) : MviViewState<ScreenState, ViewError>(status, payload, error)
