/*
 * Describes the feed's load status, payload and error, defaulting to idle with neither set.
 */
package app.banner

import mvi.MviViewState
import mvi.ViewError

data class FeedViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Payload? = null,
    override val error: ViewError? = null
) : MviViewState<Payload, ViewError>(status, payload, error)
