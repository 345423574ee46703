package evribex

import io.aldefen.profile.data.remote.EvriBexResponse
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

/**
 * [MviViewState] specialisation used by the Profile Limits screen.
 */
data class EvriBexViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: EvriBexResponse? = null,
    override val error: ViewError? = null
) : MviViewState<EvriBexResponse, ViewError>(
    status = status,
    payload = payload,
    error = error
)
