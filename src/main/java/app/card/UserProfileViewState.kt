package app.card

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.viewmodel.w_2

/**
 * Starts IDLE, empty, and its error type is w_2.
 */
data class UserProfileViewState(
        override val status: LoadStatus = LoadStatus.IDLE,
        override val payload: UserProfile? = null,
        override val error: w_2? = null
) : MviViewState<UserProfile, w_2>(status, payload, error)
