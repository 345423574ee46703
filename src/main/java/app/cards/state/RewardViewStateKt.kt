/*
 * Moves the reward view state to loading or success and clears any error; loading keeps the prior
 * payload.
 */
package app.cards.state

import mvi.MviViewState.LoadStatus

internal fun RewardViewState.withLoading() =
    copy(status = LoadStatus.LOADING, payload = payload, error = null)

internal fun RewardViewState.withSuccess(payload: RewardState) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
