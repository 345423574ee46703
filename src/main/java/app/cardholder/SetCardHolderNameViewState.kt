/*
 * Load state for submitting a name, holding a CardHolderNamePayload outcome or a
 * CardHolderNameError on failure.
 */
package app.cardholder

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class SetCardHolderNameViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: CardHolderNamePayload? = null,
    override val error: CardHolderNameError? = null
) : MviViewState<CardHolderNamePayload, CardHolderNameError>(status, payload, error)
