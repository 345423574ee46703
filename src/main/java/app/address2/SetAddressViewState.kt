/*
 * Bundles the four sub-states of the set-address screen into one immutable value, each defaulting
 * to an idle state with no payload. It passes them to QuadHolder in the order shown.
 */
package app.address2

import app.quad.QuadHolder

data class SetAddressViewState(
    val enterAddressViewState: EnterAddressViewState = EnterAddressViewState(),
    val listCitiesViewState: ListCitiesViewState = ListCitiesViewState(),
    val listAreasViewState: ListAreasViewState = ListAreasViewState(),
    val currentAddressViewState: CurrentAddressViewState = CurrentAddressViewState()
): QuadHolder<EnterAddressViewState, ListCitiesViewState, ListAreasViewState, CurrentAddressViewState>(
    enterAddressViewState, listCitiesViewState, listAreasViewState, currentAddressViewState
)
