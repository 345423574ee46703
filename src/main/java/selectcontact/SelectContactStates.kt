package selectcontact

import app.selectcontact.RetrieveContactPayload
import app.selectcontact.RetrieveContactViewState
import app.selectcontact.SearchPayload
import app.selectcontact.SearchViewState
import app.selectcontact.SelectedContactsPayload
import app.selectcontact.UpdateSelectedContactsViewState
import app.selectcontact.toIdle as idle
import app.selectcontact.toLoading as loading
import app.selectcontact.toSuccess as success

/*
 * The split picker's state steps, called with the part of the screen state they move on: each
 * gives that part's next value (see the extensions beside each state in app.selectcontact).
 */

fun toSuccess(state: RetrieveContactViewState, data: RetrieveContactPayload) = state.success(data)

fun toSuccess(state: SearchViewState, data: SearchPayload) = state.success(data)

fun toSuccess(state: UpdateSelectedContactsViewState, data: SelectedContactsPayload) = state.success(data)

fun toLoading(state: RetrieveContactViewState) = state.loading()

fun toLoading(state: SearchViewState) = state.loading()

fun toLoading(state: UpdateSelectedContactsViewState) = state.loading()

/** Back to idle: no contacts count as loaded until the next success. */
fun toIdle(state: RetrieveContactViewState) = state.idle()
