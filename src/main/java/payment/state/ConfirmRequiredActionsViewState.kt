/*
 * Load state whose error slot holds the ConfirmAction still required; success carries only Unit.
 */
package payment.state

import mvi.MviViewState

data class ConfirmRequiredActionsViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ConfirmAction? = null,
) : MviViewState<Unit, ConfirmAction>(status, payload, error)
