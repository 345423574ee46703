/*
 * Turns address-screen actions into view-state changes. An inner collector takes each action from
 * the intent flow in order, calls one or two use cases and writes the outcome into one slice of
 * the shared state: the city list, the area list, the current address or the address entry. Cities
 * must be loaded before areas are requested, because the area lookup reads the city list already
 * held in state. Saving an address writes the returned profile to the cache and sends the chosen
 * city and area to analytics before the entry is marked successful.
 */
package io.aldefen.profile.personal_details.address.presentaion

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.profile.mapping.ProfileMapper
import mvi.ViewError
import core.remote.result.ApiResult
import app.profile.usecase.CitiesAndAreasFetcher
import app.profile.usecase.CityAreaLookup
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.ProfileCacheWriter
import app.profile.usecase.ProfileUpdater
import app.address2.CurrentAddress
import app.address2.SetAddressAction
import app.address2.SetAddressViewState
import app.address2.withFailure
import app.address2.withLoading
import app.address2.withSuccess

/**
 * Starts from a default SetAddressViewState; the injected use cases are called only from the
 * action branches below.
 */
internal class UpdateAddressViewModel(
    private val setAddress: ProfileUpdater,
    private val listAvailableCities: CitiesAndAreasFetcher,
    private val listAvailableAreas: CityAreaLookup,
    private val getProfileFromCache: GetProfileFromCache,
    private val syncProfile: ProfileCacheWriter
) : BaseViewModel<SetAddressAction, SetAddressViewState>(SetAddressViewState()) {

    override suspend fun handleIntent(intents: Flow<SetAddressAction>) {
        // collect suspends for each emit, so actions run one after another, and a slow network
        // call holds back every later action.
        intents.collect(IntentCollector())
    }

    private inner class IntentCollector : FlowCollector<SetAddressAction> {
        override suspend fun emit(value: SetAddressAction) {
            when (value) {
                is SetAddressAction.GetAvailableAreas -> {
                    // Needs a city list already stored by a successful GetAvailableCities; if the
                    // payload is null, requireNotNull throws IllegalArgumentException.
                    val cities = requireNotNull(currentState.listCitiesViewState.payload)
                    val areas = listAvailableAreas(value.cityId, cities)
                    // The area list goes straight to success with no loading step, since it is
                    // derived from the stored cities rather than fetched.
                    setState { copy(listAreasViewState = currentState.listAreasViewState.withSuccess(areas)) }
                }

                SetAddressAction.Reset -> {
                    // Current address is taken from the cached profile, if any
                    val newViewState = getProfileFromCache()?.let {
                        // The billing address is read from the mapped domain profile, not from the
                        // raw cached object.
                        val addressAttempt = ProfileMapper.toDomain(it).billingAddress
                        currentState.currentAddressViewState.withSuccess(
                            when {
                                // A missing billing address gives Unknown, a primary one gives
                                // Known and a non-primary one gives Empty; a missing cached
                                // profile also ends in Unknown.
                                addressAttempt == null -> CurrentAddress.Unknown
                                addressAttempt.isPrimary -> CurrentAddress.Known(addressAttempt)
                                else -> CurrentAddress.Empty
                            }
                        )
                    } ?: currentState.currentAddressViewState.withSuccess(
                        CurrentAddress.Unknown
                    )
                    setState { copy(currentAddressViewState = newViewState) }
                }

                is SetAddressAction.GetAvailableCities -> {
                    // Loading is published before the suspending fetch, and the result below is
                    // built from currentState read after the call returns.
                    setState { copy(listCitiesViewState = currentState.listCitiesViewState.withLoading()) }
                    val fetchResult = listAvailableCities.fetchCitiesAndAreas(value.countryCode)
                    // Only ApiError carries the server's user message; a network failure maps to
                    // EmptyError and anything else maps to UnknownError.
                    val newViewState = when (fetchResult) {
                        is ApiResult.ApiError -> currentState.listCitiesViewState.withFailure(ViewError.ApiError(fetchResult.body.userMessage))
                        is ApiResult.NetworkError -> currentState.listCitiesViewState.withFailure(ViewError.EmptyError)
                        is ApiResult.UnknownError -> currentState.listCitiesViewState.withFailure(ViewError.UnknownError)
                        is ApiResult.Success -> currentState.listCitiesViewState.withSuccess(fetchResult.body.cities)
                    }
                    setState { copy(listCitiesViewState = newViewState) }
                }

                is SetAddressAction.SetAddress -> {
                    // Marks the entry as loading so the screen can show progress while the update
                    // request is in flight.
                    setState { copy(enterAddressViewState = currentState.enterAddressViewState.withLoading()) }

                    val updateAddressResult = setAddress.updateProfile(
                        countryCode = value.country,
                        cityId = value.city.id,
                        areaId = value.area.id,
                        address = value.address,
                        buildingNumber = value.buildingNumber
                    )

                    val newViewState =  when (updateAddressResult) {
                        is ApiResult.ApiError -> currentState.enterAddressViewState.withFailure(ViewError.ApiError(updateAddressResult.body.userMessage))
                        is ApiResult.NetworkError -> currentState.enterAddressViewState.withFailure(ViewError.EmptyError)
                        is ApiResult.UnknownError -> currentState.enterAddressViewState.withFailure(ViewError.UnknownError)
                        is ApiResult.Success -> {
                            // A Success body must carry a profile; if it does not, requireNotNull
                            // throws and the entry state stays at loading.
                            with(requireNotNull(updateAddressResult.body.profile)) {
                                // The profile returned by the server is written to the cache
                                // before success is shown, so a later Reset reads the new address.
                                syncProfile(this)
                                // Analytics gets the city and area titles from the action itself,
                                // not from the returned profile.
                                AnalyticsFacade.setUserLocation(value.city.title, value.area.title)
                                currentState.enterAddressViewState.withSuccess()
                            }
                        }
                    }
                    setState { copy(enterAddressViewState = newViewState) }
                }
            }
        }


    }

}
