/*
 * Gathers the section states of the contact-selection screen into one immutable value; every
 * section defaults to its own empty state, so SelectContactViewState() needs no arguments.
 */
package contacts.select

import app.ui.group.FiveViewContainer

data class SelectContactViewState(
    val initViewState: InitViewState = InitViewState(),
    val contactsViewState: ContactsViewState = ContactsViewState(),
    val searchViewState: SearchViewState = SearchViewState(),
	val selectedContact: SelectedContactViewState = SelectedContactViewState(),
    val deSelectedContact: DeSelectedContactViewState = DeSelectedContactViewState(),
    val gifButtonHighlightViewState: GifButtonHighlightViewState = GifButtonHighlightViewState(),
) : FiveViewContainer<
    InitViewState,
    ContactsViewState,
    SearchViewState,
    SelectedContactViewState,
    GifButtonHighlightViewState
    >(
    initViewState,
    contactsViewState,
    searchViewState,
    selectedContact,
    gifButtonHighlightViewState
    )
