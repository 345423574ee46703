/*
 * Load state for the referred-friends list: a status, the ReferredFriends once loaded, and any
 * error; it starts idle and empty.
 */
package app.referral2

import mvi.MviViewState
import mvi.ViewError
import referral.ReferredFriends

data class ReferredFriendsViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ReferredFriends? = null,
    override val error: ViewError? = null
) : MviViewState<ReferredFriends, ViewError>(
    status,
    payload,
    error
)
