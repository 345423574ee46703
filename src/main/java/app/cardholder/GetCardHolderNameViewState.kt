/*
 * Load state for reading the stored name; the payload is the name, and errors carry no detail.
 */
package app.cardholder

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class GetCardHolderNameViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: String? = null,
    override val error: Unit? = null
) : MviViewState<String, Unit>(status, payload, error)
