/*
 * Drives a pickup-location map screen by turning PickupIntent values into successive copies of one
 * PickupLocationsViewStateV2 held by the base class. Init fetches cities and pickup locations once
 * and stores them in savedDataViewState. The later list, filter, highlight and address intents
 * read that stored payload and fail with requireNotNull if Init has not succeeded.
 * GetPickupLocationsWithCurrentLocation also needs a location already stored by
 * GetCurrentLocation. Each branch builds a list, map camera bounds and filter selection from the
 * stored data, without calling the network again.
 */
package io.aldefen.cards.cardReadyForPickup.pickupLocations.presentation

import analytics.AnalyticsFacade
import android.location.Location
import app.cards.pickup.PickupLocationUiModel
import app.location.GetCurrentLocationUseCase
import app.location.PickupLocationRepository
import app.profile.usecase.GetProfileFromCache
import app.ui.base.BaseViewModel
import app.viewstate2.*
import cards.areas.CitiesAndAreasSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import core.remote.result.ApiResult
import io.aldefen.cards.common.remote.model.Area
import io.aldefen.cards.common.remote.model.City
import io.aldefen.cards.common.remote.model.PickupLocationRaw
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import mvi.ViewError
import pickup.location.PickupLocationMapper

/**
 * Starts from a default PickupLocationsViewStateV2. The repository, cached profile, city source
 * and location use case are its only data sources.
 */
class PickUpLocationsViewModel(
    private val getPickupLocations: PickupLocationRepository,
    private val profileFromCache: GetProfileFromCache,
    private val listAvailableCities: CitiesAndAreasSource,
    private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
) : BaseViewModel<PickupIntent, PickupLocationsViewStateV2>(PickupLocationsViewStateV2()) {

    /**
     * Runs once per view model instance and sends the same event name through both analytics
     * calls.
     */
    init {
        AnalyticsFacade.trackEvent(
            "Pick up view opened"
        )
        AnalyticsFacade.trackEventInFirebase(
            "Pick up view opened"
        )
    }

    /**
     * collect runs the lambda for one intent at a time, so each branch, including its suspending
     * calls, finishes before the next intent is read.
     */
    override suspend fun handleIntent(intents: Flow<PickupIntent>) {
        intents.collect {
            when (it) {
                // The first run ignores what setState returns and fetches the data after loading
                // is shown. The second run receives the state built from the fetch results.
                PickupIntent.Init -> setState {
                    copy(
                        initViewState = currentState.initViewState.withLoading()
                    )
                }.run {
                    getCitiesAndPickUpLocations()
                }.run {
                    // The lambda returns the whole state built by getCitiesAndPickUpLocations, so
                    // it replaces the current state rather than merging into it. That state was
                    // copied from currentState after the fetch, so the loading flag set above is
                    // overwritten by success or failure.
                    setState { this@run }
                }
                PickupIntent.GetCurrentLocation -> getCurrentLocation()
                PickupIntent.GetPickupLocationsWithCurrentLocation -> initPickupLocationsWithCurrentLocation()
                PickupIntent.GetPickupLocationsWithUserAddress -> initPickupLocationsWithUserAddress()
                is PickupIntent.FilterPickupLocations -> {
                    // The intent's city and area are matched by id against the saved cities. An id
                    // that is not found becomes null, which filterPickupLocations treats as no
                    // filter at that level. The area is only looked up inside a matched city, so a
                    // null city always gives a null area.
                    val availableCities = requireNotNull(currentState.savedDataViewState.payload).cities
                    val selectedCity = availableCities.find { city ->
                        city.id == it.city?.id
                    }
                    val selectedArea = selectedCity?.areas?.find { area ->
                        area.id == it.area?.id
                    }
                    filterPickupLocations(
                        selectedCity,
                        selectedArea,
                        it.useOpenNowFilter
                    )
                }
                PickupIntent.CurrentLocationBtnClickedIntent -> {
                    // The two view states are captured before the loading update so they can be
                    // put back unchanged afterwards. The state passes through loading and then
                    // returns to these earlier values, with nothing new computed.
                    val moveMapCameraViewState = currentState.moveMapCameraViewState
                    val showPickupLocationsViewState = currentState.showPickupLocationsViewState

                    setState {
                        copy(
                            showPickupLocationsViewState = currentState.showPickupLocationsViewState.loading(),
                            moveMapCameraViewState = currentState.moveMapCameraViewState.withLoading()
                        )
                    }

                    withContext(Dispatchers.IO) {
                        setState {
                            copy(
                                showPickupLocationsViewState = showPickupLocationsViewState,
                                moveMapCameraViewState = moveMapCameraViewState
                            )
                        }
                    }
                }
                is PickupIntent.HighlightPickupLocation -> {
                    setState {
                        copy(
                            highLightPickupLocationsViewState = currentState.highLightPickupLocationsViewState.withLoading()
                        )
                    }

                    withContext(Dispatchers.IO) {
                        // The list shown on the map is read here. Only the highlight state
                        // receives the flagged copy, and showPickupLocationsViewState keeps the
                        // unflagged list.
                        val listOfPickupLocations =
                            requireNotNull(currentState.showPickupLocationsViewState.payload)
                        // Stays -1 when no item has the requested id. If several items share the
                        // id, each is flagged and position ends at the last match, e.g. matches at
                        // 2 and 5 give 5.
                        var position = -1
                        val payloadList = listOfPickupLocations.mapIndexed { index, pickupLocation ->
                            if (pickupLocation.id == it.pickupLocationsId) {
                                position = index
                                pickupLocation.copy(shouldHighlight = true)
                            } else
                                pickupLocation
                        }
                        setState {
                            copy(
                                highLightPickupLocationsViewState =
                                currentState.highLightPickupLocationsViewState.withSuccess(
                                    HighLightPickupLocationsPayload(
                                        pickupLocations = payloadList,
                                        position = position
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the fixed code "EG" to the city source. Only a successful response continues to the
     * pickup-location fetch. Each failure kind only marks initViewState as failed, and a network
     * error is reported as ViewError.EmptyError.
     */
    private suspend fun getCitiesAndPickUpLocations(): PickupLocationsViewStateV2 {
        return when (
            val listCitiesAndAreas =
                listAvailableCities.fetchCitiesAndAreas("EG")
        ) {
            is ApiResult.Success -> getPickUpLocationsResponse(listCitiesAndAreas.body.cities)

            is ApiResult.ApiError -> {
                currentState.copy(
                    initViewState = currentState.initViewState.withFailure(
                        ViewError.ApiError(listCitiesAndAreas.body.userMessage)
                    )
                )
            }
            is ApiResult.NetworkError -> {
                currentState.copy(
                    initViewState = currentState.initViewState.withFailure(
                        ViewError.EmptyError
                    )
                )
            }
            is ApiResult.UnknownError -> {
                currentState.copy(
                    initViewState = currentState.initViewState.withFailure(
                        ViewError.UnknownError
                    )
                )
            }
        }
    }

    /**
     * Second step of Init. It keeps only cities and areas that have at least one pickup location.
     * Example: cities A with areas 1 and 2, and B with area 3, against locations only in A/1,
     * store just A with area 1.
     */
    private suspend fun getPickUpLocationsResponse(cities: List<City>): PickupLocationsViewStateV2 {
        val apiResponse = getPickupLocations.fetchPickupLocations()

        return when (apiResponse) {
            is ApiResult.Success -> {
                // The index maps a city id to a map of area id to the pickup locations there, as
                // pickupLocationsFor and filterPickupLocations read it.
                val pickUpLocationsIndex =
                    PickupLocationMapper.groupByRegion(apiResponse.body.pickupLocations)
                val availableCities = cities.filter {
                    pickUpLocationsIndex.containsKey(it.id)
                }
                val availableAreas = availableCities.map {
                    // Every remaining city id is a key of the index because of the filter above,
                    // so the !! lookup finds a map.
                    it.copy(
                        areas = it.areas.filter { area ->
                            pickUpLocationsIndex[it.id]!!.containsKey(area.id)
                        }
                    )
                }
                currentState.copy(
                    initViewState = currentState.initViewState.withSuccess(),
                    savedDataViewState = currentState.savedDataViewState.success(
                        SavedDataPayload(
                            cities = availableAreas,
                            pickUpLocationsIndex = pickUpLocationsIndex,
                            pickupLocations = apiResponse.body.pickupLocations
                        )
                    )
                )
            }
            is ApiResult.ApiError -> currentState.copy(
                initViewState = currentState.initViewState.withFailure(
                    ViewError.ApiError(apiResponse.body.userMessage)
                )
            )
            is ApiResult.NetworkError -> currentState.copy(
                initViewState = currentState.initViewState.withFailure(
                    ViewError.EmptyError
                )
            )
            is ApiResult.UnknownError -> currentState.copy(
                initViewState = currentState.initViewState.withFailure(
                    ViewError.UnknownError
                )
            )
        }
    }

    /**
     * Sorts all stored raw locations by distance from the stored current location. The camera
     * bounds cover the user and the nearest location, and the filters are cleared. The sorted list
     * and an index regrouped from it are written back, so later filters also return locations in
     * distance order.
     */
    private suspend fun initPickupLocationsWithCurrentLocation() {
        setState {
            copy(
                showPickupLocationsViewState = currentState.showPickupLocationsViewState.loading(),
                moveMapCameraViewState = currentState.moveMapCameraViewState.withLoading(),
                filtersViewState = currentState.filtersViewState.withLoading()
            )
        }

        withContext(Dispatchers.IO) {
            val currentLocation = requireNotNull(currentState.currentLocationViewState.payload)
            val savedDataPayload = requireNotNull(currentState.savedDataViewState.payload)
            val sortedList = savedDataPayload.pickupLocations.sortByDistance(currentLocation)
            val mapCameraLocationBounds = LatLngBounds.builder()
                .include(currentLocation)
                .let { latLngBounds ->
                    val nearestLocation = sortedList.firstOrNull()
                    // With no pickup locations the bounds contain only the user's point.
                    if (nearestLocation == null)
                        latLngBounds
                    else
                        latLngBounds.include(
                            LatLng(
                                nearestLocation.latitude,
                                nearestLocation.longitude
                            )
                        )
                }.build()

            // Grouping the sorted list keeps each city/area bucket in distance order too.
            val groupedByAreaId = PickupLocationMapper.groupByRegion(sortedList)
            val savedDataViewState =
                currentState.savedDataViewState.success(
                    savedDataPayload.copy(
                        pickUpLocationsIndex = groupedByAreaId,
                        pickupLocations = sortedList
                    )
                )
            setState {
                copy(
                    showPickupLocationsViewState = currentState.showPickupLocationsViewState.success(
                        sortedList.map { PickupLocationMapper.toPickupLocation(it) }),
                    moveMapCameraViewState = currentState.moveMapCameraViewState.withSuccess(
                        MapCameraState(locationBounds = mapCameraLocationBounds)
                    ),
                    filtersViewState = currentState.filtersViewState.withSuccess(
                        FiltersPayload(
                            city = null, area = null, useOpenNowFilter = false
                        )
                    ),
                    savedDataViewState = savedDataViewState
                )
            }
        }
    }

    /**
     * Selects the city and area of the cached profile's billing address. Where the profile or
     * address is missing, or its ids match no saved city or area, pickupLocationsFor falls back to
     * a wider selection. Unlike the current-location path, the saved data is not changed here.
     */
    private suspend fun initPickupLocationsWithUserAddress() {
        setState {
            copy(
                showPickupLocationsViewState = currentState.showPickupLocationsViewState.loading(),
                moveMapCameraViewState = currentState.moveMapCameraViewState.withLoading(),
                filtersViewState = currentState.filtersViewState.withLoading()
            )
        }

        withContext(Dispatchers.IO) {
            val availableCities = requireNotNull(currentState.savedDataViewState.payload).cities
            val userAddress = profileFromCache()?.billing?.address
            var selectedCity = availableCities.find {
                it.id == userAddress?.city?.id
            }
            var selectedArea = selectedCity?.areas?.find {
                it.id == userAddress?.area?.id
            }
            val (city, area, sortedPickupLocations) = pickupLocationsFor(
                selectedCity,
                selectedArea
            )
            // The filters show the city and area actually used, not those of the address. An
            // address city without locations therefore shows no city selected.
            selectedCity = city
            selectedArea = area

            val mapCameraLocationBounds = LatLngBounds.builder().let { latLngBounds ->
                sortedPickupLocations.forEach { location ->
                    latLngBounds.include(LatLng(location.latitude, location.longitude))
                }
                latLngBounds
            }
            // The bounds are only built when at least one point was included
            val moveCamera = if (sortedPickupLocations.isNotEmpty())
                currentState.moveMapCameraViewState.withSuccess(
                    MapCameraState(locationBounds = mapCameraLocationBounds.build())
                )
            else currentState.moveMapCameraViewState.withIdle()

            setState {
                copy(
                    showPickupLocationsViewState = currentState.showPickupLocationsViewState.success(
                        sortedPickupLocations
                    ),
                    moveMapCameraViewState = moveCamera,
                    filtersViewState = currentState.filtersViewState.withSuccess(
                        FiltersPayload(
                            city = selectedCity, area = selectedArea, useOpenNowFilter = false
                        )
                    )
                )
            }
        }
    }

    /**
     * Resolves a selection with fallback. A city with no indexed locations gives (null, null,
     * every location). An area that is null or empty gives (city, null, all of the city's
     * locations). Otherwise it gives (city, area, that area's list). Flattened lists follow the
     * index map's iteration order.
     */
    private fun pickupLocationsFor(
        city: City?,
        area: Area?,
    ): Triple<City?, Area?, List<PickupLocationUiModel>> {
        val pickupLocationsIndex = requireNotNull(currentState.savedDataViewState.payload).pickUpLocationsIndex
        val pickupLocationsByCity = city?.let {
            pickupLocationsIndex[it.id]
        }
        val filteredBasedOnArea = if (area != null) pickupLocationsByCity?.get(area.id) else null

        return when {
            pickupLocationsByCity.isNullOrEmpty() -> Triple(
                null,
                null,
                pickupLocationsIndex.values.flatMap { it.values.flatten() }
            )
            // isNullOrEmpty on the city map in the first branch lets the compiler treat
            // pickupLocationsByCity as non-null here.
            filteredBasedOnArea.isNullOrEmpty() -> {
                Triple(
                    city,
                    null,
                    pickupLocationsByCity.flatMap { it.value })
            }
            else -> Triple(
                city,
                area,
                filteredBasedOnArea
            )
        }
    }

    /**
     * Builds the list for an explicit filter from the saved index, without fallback: an unknown
     * city or area gives an empty list. A non-null area requires a non-null city, because the city
     * is read with !!.
     */
    private suspend fun filterPickupLocations(
        city: City?,
        area: Area?,
        useOpenNowFilter: Boolean,
    ) {

        val pickupLocationsIndex = requireNotNull(currentState.savedDataViewState.payload).pickUpLocationsIndex
        val filteredBasedOnCityAndArea = when {
            // With no city or area the full saved list is used, which is in distance order once
            // the current-location path has run.
            city == null && area == null -> requireNotNull(currentState.savedDataViewState.payload).pickupLocations.map {
                PickupLocationMapper.toPickupLocation(it)
            }
            area == null -> {
                pickupLocationsIndex[city!!.id]?.flatMap { it.value } ?: emptyList()
            }
            else -> {
                pickupLocationsIndex[city!!.id]?.get(area.id) ?: emptyList()
            }
        }
        // distinctBy keeps the first item for each id, so the list order is preserved.
        val filteredBasedOnCityAndArea_duplicate_checked =
            filteredBasedOnCityAndArea.distinctBy { it.id }
        val withOutDuplicates = filteredBasedOnCityAndArea_duplicate_checked
        val finalList =
            withOutDuplicates.filter {
                // When the open-now filter is off, every location passes.
                if (useOpenNowFilter) it.isOpenNow else true
            }
        val currentLocation = currentState.currentLocationViewState.payload

        // With no city or area and a known user location, the bounds hold only the first listed
        // location plus the user. That first location is the nearest when the list is
        // distance-sorted. Otherwise the bounds hold every listed location, and the user's point
        // whenever it is known.
        val mapCameraLocationBoundsLatLngBounds =
            LatLngBounds.builder().let { latLngBounds ->
                if (city == null && area == null && currentLocation != null) {
                    val firstLocation = finalList.firstOrNull()
                    if (firstLocation != null)
                        latLngBounds.include(
                            LatLng(
                                firstLocation.latitude,
                                firstLocation.longitude
                            )
                        )
                } else {
                    finalList.forEach { location ->
                        latLngBounds.include(LatLng(location.latitude, location.longitude))
                    }
                }

                currentLocation?.let { latLng -> latLngBounds.include(latLng) }
                latLngBounds
            }

        // Loading is shown only after the list and bounds are computed, and is replaced by the
        // success update below.
        setState {
            copy(
                showPickupLocationsViewState = currentState.showPickupLocationsViewState.loading(),
                moveMapCameraViewState = currentState.moveMapCameraViewState.withLoading(),
                filtersViewState = currentState.filtersViewState.withLoading()
            )
        }
        // The check uses finalList, not the bounds. An empty result with a known user location
        // still leaves the camera idle.
        val moveCamera = if (
            finalList.isNotEmpty()
        ) {
            currentState.moveMapCameraViewState.withSuccess(
                MapCameraState(
                    locationBounds = mapCameraLocationBoundsLatLngBounds.build()
                )
            )
        } else currentState.moveMapCameraViewState.withIdle()

        withContext(Dispatchers.IO) {
            setState {
                copy(
                    showPickupLocationsViewState = currentState.showPickupLocationsViewState.success(
                        finalList
                    ),
                    moveMapCameraViewState = moveCamera,
                    filtersViewState = currentState.filtersViewState.withSuccess(
                        FiltersPayload(
                            city = city, area = area, useOpenNowFilter = useOpenNowFilter
                        )
                    )
                )
            }
        }
    }

    /**
     * Shows loading, then stores either the location returned by the use case or a
     * GetCurrentLocationError wrapping the caught exception. Other intents read the stored value
     * as a LatLng.
     */
    private suspend fun getCurrentLocation() {
        setState {
            copy(
                currentLocationViewState = currentState.currentLocationViewState.withLoading()
            )
        }

        // runCatching turns any exception thrown by the use case into a failed Result, so this
        // method itself does not throw it.
        val result = kotlin.runCatching {
            getCurrentLocationUseCase()
        }

        val currentLocationViewState = when {
            result.isFailure -> currentState.currentLocationViewState.withFailure(
                GetCurrentLocationError(result.exceptionOrNull())
            )
            else -> currentState.currentLocationViewState.withSuccess(result.getOrThrow())
        }

        setState {
            copy(
                currentLocationViewState = currentLocationViewState
            )
        }
    }

    /**
     * Sorts by straight-line distance from the given point. sortedWith is stable, so locations at
     * equal distance keep their original order.
     */
    private fun List<PickupLocationRaw>.sortByDistance(currentLocation: LatLng): List<PickupLocationRaw> {
        val comparator: Comparator<PickupLocationRaw> = compareBy {
            // distanceBetween writes the distance in meters to index 0 and, with a second slot,
            // the initial bearing to index 1. Only index 0 is used as the sort key, and it is
            // recomputed on every comparison.
            val temp = FloatArray(2)
            Location.distanceBetween(
                currentLocation.latitude,
                currentLocation.longitude,
                it.latitude,
                it.longitude,
                temp
            )
            temp.firstOrNull()
        }
        return this.sortedWith(comparator)
    }

}
