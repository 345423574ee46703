/*
 * Load state for ContactsPayload, starting IDLE with no payload or error. As a data class it
 * compares by value in MviStore.consume.
 */
package paymentflow

import mvi.MviViewState
import mvi.ViewError

data class ContactsViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ContactsPayload? = null,
    override val error: ViewError? = null
) : MviViewState<ContactsPayload, ViewError>(status, payload, error)
