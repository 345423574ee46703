/*
 * Loading state whose payload names the active indicator; by default it is idle, with no payload
 * and no error.
 */
package rewards2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class LoadingViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: LoadingType? = null,
    override val error: ViewError? = null,
) : MviViewState<LoadingType, ViewError>(status = status, payload = payload, error = error)
