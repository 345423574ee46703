/*
 * View state carrying a P2PRequestEvent as payload. Its error type is Unit, so a failure carries
 * no detail, and it starts idle and empty.
 */
package p2p.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class IsPaymentEnabledViewState(
    override val status: LoadStatus =  LoadStatus.IDLE,
    override val payload: P2PRequestEvent? = null,
    override val error: Unit? = null
) : MviViewState<P2PRequestEvent, Unit>(status, payload, error)
