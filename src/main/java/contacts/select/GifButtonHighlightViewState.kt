/*
 * Holds whether a GIF button is highlighted as a Boolean payload, which is null while the state is
 * idle.
 */
package contacts.select

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class GifButtonHighlightViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Boolean? = null,
    override val error: Unit? = null
) : MviViewState<Boolean, Unit>(
    status,
    payload,
    error
)
