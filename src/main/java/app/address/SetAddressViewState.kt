/*
 * Bundles the four sub-states of address entry, each defaulting to a fresh instance, and hands
 * them to QuadHolder.
 */
package app.address

import app.quad.QuadHolder

/**
 * The supertype arguments follow this property order, so reordering properties changes which
 * QuadHolder slot each sub-state fills.
 */
data class SetAddressViewState(
    val enterAddressViewState: EnterAddressViewState = EnterAddressViewState(),
    val listCitiesViewState: ListCitiesViewState = ListCitiesViewState(),
    val listAreasViewState: ListAreasViewState = ListAreasViewState(),
    val currentAddressViewState: CurrentAddressViewState = CurrentAddressViewState()
) : QuadHolder<
        EnterAddressViewState,
        ListCitiesViewState,
        ListAreasViewState,
        CurrentAddressViewState,
        >(
    enterAddressViewState,
    listCitiesViewState,
    listAreasViewState,
    currentAddressViewState,
)
