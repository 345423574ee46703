/*
 * Moves a DeSelectedContactViewState to idle or success by copying it, so the receiver stays
 * unchanged.
 */
package contacts.select

import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import mvi.MviViewState

fun DeSelectedContactViewState.reset(): DeSelectedContactViewState {
    return copy(status = MviViewState.LoadStatus.IDLE, payload = null, error = null)
}

/**
 * The error is cleared, so a success state never holds an earlier error.
 */
fun DeSelectedContactViewState.toSuccess(payload: List<ContactListItem>): DeSelectedContactViewState {
    return copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
}
