/*
 * Commit state with no payload data: Unit marks completion, and errors use SelreRoError.
 */
package selreRo.viewstate

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class CommitSelreRoViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: SelreRoError? = null
) : MviViewState<Unit, SelreRoError>(status, payload, error)
