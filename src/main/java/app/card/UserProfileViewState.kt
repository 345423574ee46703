package app.card

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

/**
 * Starts IDLE, empty, and its error type is Unit.
 */
data class UserProfileViewState(
        override val status: LoadStatus = LoadStatus.IDLE,
        override val payload: UserProfile? = null,
        override val error: Unit? = null
) : MviViewState<UserProfile, Unit>(status, payload, error)
