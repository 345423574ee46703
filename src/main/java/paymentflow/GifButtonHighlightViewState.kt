/*
 * State whose Boolean payload is the gif button highlight flag; it starts IDLE with no payload.
 */
package paymentflow

import mvi.MviViewState

data class GifButtonHighlightViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Boolean? = null, //highlight gif button
    override val error: Unit? = null
) : MviViewState<Boolean, Unit>(status, payload, error)
