/*
 * Bundles the retrieval, search and selected-contacts update states into one screen state, handing
 * them to ViewStateTriple in that order; each defaults to idle.
 */
package app.selectcontact

import viewstate.base.ViewStateTriple

data class SelreRoSelectContactViewState(
    val retrieveContactState: RetrieveContactViewState = RetrieveContactViewState(),
    val searchState: SearchViewState = SearchViewState(),
    val updateSelectedContactsState: UpdateSelectedContactsViewState = UpdateSelectedContactsViewState()
) : ViewStateTriple<RetrieveContactViewState, SearchViewState, UpdateSelectedContactsViewState>(
    retrieveContactState,
    searchState,
    updateSelectedContactsState
)
