/*
 * Copy-based transitions for ReferredFriendsViewState; only success replaces the payload, so an
 * earlier list survives a reload or a failure, while loading and success clear the error.
 */
package app.referral2

import mvi.MviViewState
import mvi.ViewError
import referral.ReferredFriends

fun ReferredFriendsViewState.setLoading() =
    copy(status = MviViewState.LoadStatus.LOADING, payload = payload, error = null)

fun ReferredFriendsViewState.setSuccess(payload: ReferredFriends) =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)

fun ReferredFriendsViewState.setFailure(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, payload = payload, error = error)
