package app.banner

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

/**
 * The payload is a UserProfileAction, not Unit, and it starts IDLE.
 */
data class UserProfileViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: UserProfileAction? = null,
    override val error: Unit? = null,
) : MviViewState<UserProfileAction, Unit>(status, payload, error)
