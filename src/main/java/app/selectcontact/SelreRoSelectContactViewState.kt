package app.selectcontact

import viewstate.base.ViewStateTriple

/**
 * Every sub-state defaults to idle, so the empty constructor yields a fully idle screen.
 */
data class SelreRoSelectContactViewState(
    val retrieveContactViewState: RetrieveContactViewState = RetrieveContactViewState(),
    val searchViewState: SearchViewState = SearchViewState(),
    val updateSelectedContactsViewState: UpdateSelectedContactsViewState = UpdateSelectedContactsViewState()
) : ViewStateTriple<RetrieveContactViewState, SearchViewState, UpdateSelectedContactsViewState>(
    retrieveContactViewState,
    searchViewState,
    updateSelectedContactsViewState
)
