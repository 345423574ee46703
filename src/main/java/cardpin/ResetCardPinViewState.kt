/*
 * State of the request that resets a card PIN; the payload is Unit, so success carries no data.
 */
package cardpin

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.MviViewState.LoadStatus.IDLE
import mvi.ViewError

data class ResetCardPinViewState(

    override val status: LoadStatus = IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
