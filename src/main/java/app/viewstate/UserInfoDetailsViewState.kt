/*
 * Immutable view state pairing a load status with an optional BlockStatus payload and ViewError,
 * starting idle and empty.
 */
package app.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError
import onboarding.state.BlockStatus

data class UserInfoDetailsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: BlockStatus? = null,
    override val error: ViewError? = null
) : MviViewState<BlockStatus, ViewError>(status, payload, error)
