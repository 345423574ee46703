package app.banner

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.viewmodel.w_2

/**
 * The payload is a UserProfileAction, not w_2, and it starts IDLE.
 */
data class UserProfileViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: UserProfileAction? = null,
    override val error: w_2? = null,
) : MviViewState<UserProfileAction, w_2>(status, payload, error)
