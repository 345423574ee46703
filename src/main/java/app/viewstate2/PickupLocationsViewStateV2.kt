/*
 * Bundles the pickup screen's seven sub-states into one immutable group, each defaulting to a
 * freshly constructed instance. A change to one part is made with copy, which leaves the other six
 * unchanged.
 */
package app.viewstate2

import app.slots.SlotGroup

/**
 * The seven constructor values are handed to SlotGroup positionally, so their order must match its
 * type parameters; a new slot needs a new parameter, type argument and constructor argument.
 */
data class PickupLocationsViewStateV2(
    val initViewState: InitViewState = InitViewState(),
    val currentLocationViewState: GetCurrentLocationViewState = GetCurrentLocationViewState(),
    val showPickupLocationsViewState: ShowPickupLocationsViewState = ShowPickupLocationsViewState(),
    val moveMapCameraViewState: MoveMapCameraViewState = MoveMapCameraViewState(),
    val filtersViewState: FiltersViewState = FiltersViewState(),
    val highLightPickupLocationsViewState: HighLightPickupLocationsViewState = HighLightPickupLocationsViewState(),
    val savedDataViewState: SavedDataViewState = SavedDataViewState(),
) : SlotGroup<
    InitViewState,
    GetCurrentLocationViewState,
    ShowPickupLocationsViewState,
    MoveMapCameraViewState,
    FiltersViewState,
    HighLightPickupLocationsViewState,
    SavedDataViewState
    >(
    initViewState,
    currentLocationViewState,
    showPickupLocationsViewState,
    moveMapCameraViewState,
    filtersViewState,
    highLightPickupLocationsViewState,
    savedDataViewState
)
