/*
 * Load state for feed pagination, starting IDLE with null payload and error; the payload holds
 * nothing beyond Unit.
 */
package app.banner

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError
import kotlin.Unit

data class PaginateFeedViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null,
) : MviViewState<Unit, ViewError>(status, payload, error)
