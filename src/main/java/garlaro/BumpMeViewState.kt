/*
 * Load status and error for the bump-me action; the payload is Unit? because success carries no
 * data.
 */
package garlaro

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class BumpMeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null,
) : MviViewState<Unit, ViewError>(status, payload, error)
