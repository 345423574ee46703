/*
 * Groups the four sub-states for choosing and submitting a contact into one QuadHolder: local
 * contacts, select, deselect and submit. Each defaults to its own IDLE state.
 */
package contacts.state

import app.quad.QuadHolder

/**
 * The constructor passes its properties to QuadHolder in declaration order, so a copy with one
 * sub-state changed also builds a new holder from all four.
 */
data class SelectMinoMexContactViewState(
  val localContacts: GetLocalContacts = GetLocalContacts(),
  val selectContactViewState: SelectContactViewState = SelectContactViewState(),
  val deselectContactViewState: DeselectContactViewState = DeselectContactViewState(),
  val submitMinoMexContactViewState: SubmitMinoMexContactViewState = SubmitMinoMexContactViewState()
) : QuadHolder<GetLocalContacts, SelectContactViewState, DeselectContactViewState, SubmitMinoMexContactViewState>(
  localContacts, selectContactViewState, deselectContactViewState, submitMinoMexContactViewState
)
