package app.banner

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

/**
 * Payload and error share the type Unit, and both start null in IDLE.
 */
data class RefreshHomeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: Unit? = null,
) : MviViewState<Unit, Unit>(status, payload, error)
