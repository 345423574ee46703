/*
 * Load state for sending a reminder on a request, starting IDLE with no payload or error.
 */
package p2p.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class SendP2PRequestReminderViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
