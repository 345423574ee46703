/*
 * Copy helpers move the state between statuses: success sets the payload and clears the error,
 * failure keeps the old payload, and loading clears only the error.
 */
package app.viewstate

import mvi.MviViewState.LoadStatus
import mvi.ViewError
import onboarding.state.BlockStatus

internal fun UserInfoDetailsViewState.withPayload(payload: BlockStatus) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

internal fun UserInfoDetailsViewState.withError(error: ViewError) = copy(status = LoadStatus.FAILURE, error = error)

internal fun UserInfoDetailsViewState.withLoading() = copy(status = LoadStatus.LOADING, error = null)
