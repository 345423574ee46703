/*
 * Rewards-state transitions: startLoading and failWith keep the previous payload, so earlier
 * rewards stay available, while succeedWith replaces the payload and clears errors.
 */
package rewards2

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun RewardsViewState.startLoading() = copy(
    status = LoadStatus.LOADING,
    payload = payload,
    error = null
)

fun RewardsViewState.failWith(error: ViewError) = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)

fun RewardsViewState.succeedWith(payload: RewardsPayload) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
