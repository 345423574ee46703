/*
 * Copy-based transitions: reset returns to IDLE with nothing set. setSuccess stores the given
 * items and clears any error.
 */
package paymentflow

import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import mvi.MviViewState

fun DeSelectedContactViewState.reset() = copy(
    status = MviViewState.LoadStatus.IDLE,
    payload = null,
    error = null
)

fun DeSelectedContactViewState.setSuccess(payload: List<ContactListItem>) =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null
    )
