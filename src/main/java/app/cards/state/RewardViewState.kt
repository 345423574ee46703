/*
 * Wraps a RewardState as the payload of a load status, with a Unit-typed error that carries no
 * details.
 */
package app.cards.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

data class RewardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: RewardState? = null,
    override val error: Unit? = null,
) : MviViewState<RewardState, Unit>(status, payload, error)
