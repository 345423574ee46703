/*
 * State of the contact selection, carrying a SelectedContactPayload on success or a
 * SelectContactError on failure; it starts idle and empty.
 */
package paymentflow

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class SelectedContactViewState(
        override val status: LoadStatus = LoadStatus.IDLE,
        override val payload: SelectedContactPayload? = null,
        override val error: SelectContactError? = null
) : MviViewState<SelectedContactPayload, SelectContactError>(status, payload, error)
