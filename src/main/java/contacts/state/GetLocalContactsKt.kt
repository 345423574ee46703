/*
 * Gives GetLocalContacts transitions that return copies. Loading keeps the current payload and
 * success replaces it; both clear the error.
 */
package contacts.state

import app.contacts.model.Contact
import mvi.MviViewState.LoadStatus

fun GetLocalContacts.setLoading(): GetLocalContacts =
    copy(status = LoadStatus.LOADING, payload, error = null)

fun GetLocalContacts.setSuccess(payload: List<Contact.LocalContact>): GetLocalContacts =
    copy(status = LoadStatus.SUCCESS, payload, error = null)
