/*
 * Combines each screen section's state into one immutable value, with every section starting at
 * its default.
 */
package paymentflow

import app.ui.group.FiveViewContainer

/**
 * The container receives five of these in its type-parameter order; deSelectedContact stays only a
 * data class property, though it still counts in equals and copy.
 */
data class SelectContactViewState(
        val initViewState: InitViewState = InitViewState(),
        val contactsViewState: ContactsViewState = ContactsViewState(),
        val searchViewState: SearchViewState = SearchViewState(),
        val selectedContact: SelectedContactViewState = SelectedContactViewState(),
        val deSelectedContact: DeSelectedContactViewState = DeSelectedContactViewState(),
        val gifButtonHighlightViewState: GifButtonHighlightViewState = GifButtonHighlightViewState()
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
