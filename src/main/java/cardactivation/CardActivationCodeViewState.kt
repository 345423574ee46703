/*
 * Defines the card-activation-code screen state: load status starting at IDLE, with empty Unit
 * payload and error slots.
 */
package cardactivation

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.MviViewState.LoadStatus.IDLE

data class CardActivationCodeViewState(
    override val status: LoadStatus = IDLE,
    override val payload: Unit? = null,
    override val error: Unit? = null,
) : MviViewState<Unit, Unit>(status, payload, error)
