/*
 * Area-list view state whose error type is Unit, so a failure can be flagged but carries no
 * details.
 */
package app.address

import io.aldefen.cards.common.remote.model.Area
import mvi.MviViewState

data class ListAreasViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<Area>? = null,
    override val error: Unit? = null,
) : MviViewState<List<Area>, Unit>(status, payload, error)
