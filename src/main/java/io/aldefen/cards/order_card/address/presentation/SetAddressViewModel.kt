/*
 * A view model that turns a stream of address actions into view state for a card-order address
 * screen. handleIntent collects actions one at a time; for each network call it first marks the
 * matching sub-state as loading, awaits the result, maps the ApiResult to a success payload or a
 * ViewError, and writes it back with setState. GetAvailableAreas reads the city list that
 * GetAvailableCities stored in listCitiesViewState, so cities must be loaded before areas are
 * requested. After a successful save, getSetAddressCTA picks the next screen action based on where
 * the card order began.
 */
package io.aldefen.cards.order_card.address.presentation

import analytics.AnalyticsFacade
import app.address.AddressAction
import app.address.AddressState
import app.address.CardAddressAction
import app.address.SetAddressViewState
import app.address.withFailure
import app.address.withLoading
import app.address.withSuccess
import app.cards.order.OrderCard
import app.label.HomeAction
import app.profile.mapping.ProfileMapper
import app.profile.usecase.GetProfileFromCache
import app.ui.base.BaseViewModel
import cards.areas.CitiesAndAreasSource
import cards.areas.CityAreaLookup
import cards.areas.ProfileWrapperSource
import cards.usecase.UpdateAddressInCache
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError

/**
 * setAddress submits the address through fetchProfile and gets the updated profile back. The view
 * model starts from a default SetAddressViewState.
 */
class SetAddressViewModel(
    private val setAddress: ProfileWrapperSource,
    private val listAvailableCities: CitiesAndAreasSource,
    private val listAvailableAreas: CityAreaLookup,
    private val updateAddress: UpdateAddressInCache,
    private val getProfileFromCache: GetProfileFromCache,
    private val orderCard: OrderCard
) : BaseViewModel<AddressAction, SetAddressViewState>(SetAddressViewState()) {

    // Picks the next step after the address was saved, depending on where the card order started.
    private suspend fun getSetAddressCTA(cardOrderSource: HomeAction?): CardAddressAction {
        // The branches cover every HomeAction case plus null. Only Close reaches error(), which
        // throws IllegalStateException.
        return when (cardOrderSource) {
            is HomeAction.REORDER_CARD -> CardAddressAction.ConfirmAddressCTA(cardId = cardOrderSource.cardId)
            HomeAction.Refresh -> CardAddressAction.CloseCard
            // A null cached profile counts as having no name, because profile?.cardHolderName is
            // then null and isNullOrEmpty returns true. So Dismiss yields CloseCard only when a
            // non-empty card holder name is cached.
            HomeAction.Dismiss -> {
                val profile = getProfileFromCache()
                val userHasName = !profile?.cardHolderName.isNullOrEmpty()
                if (userHasName)
                    CardAddressAction.CloseCard
                else
                    CardAddressAction.DismissCard
            }
            HomeAction.Back -> CardAddressAction.DismissCard
            null -> {
                CardAddressAction.SkipCard
            }
            // The exception is thrown inside collect, after the address has already been saved and
            // the cache updated. It ends handleIntent instead of producing a failure state.
            HomeAction.Close -> error("Unexpected CardOrderSource $cardOrderSource in set address activity")
        }
    }

    override suspend fun handleIntent(intents: Flow<AddressAction>) {
        intents.collect { action ->
            when (action) {
                is AddressAction.SetAddress -> {
                    // Loading is set before the suspending call, so the screen shows progress
                    // while fetchProfile is pending.
                    setState {
                        copy(
                            enterAddressViewState = currentState.enterAddressViewState.withLoading(),
                        )
                    }
                    val result = setAddress.fetchProfile(
                        country = action.country,
                        cityId = action.city.id,
                        areaId = action.area.id,
                        address = action.address,
                        buildingNumber = action.buildingNumber
                    )
                    val enterAddressViewState = when (result) {
                        is ApiResult.Success -> {
                            // A Success whose billing address is null throws
                            // IllegalArgumentException rather than becoming a ViewError.
                            val address =
                                requireNotNull(result.body.profile.billing.address)
                            updateAddress(address)
                            val cta = getSetAddressCTA(action.cardOrderSource)
                            // Location analytics is recorded only on success. It uses the titles
                            // the user picked in the action, not values from the response.
                            AnalyticsFacade.setUserLocation(
                                cityName = action.city.title,
                                areaName = action.area.title,
                            )
                            // The chosen CTA becomes the success payload, which tells the screen
                            // what to do next.
                            currentState.enterAddressViewState.withSuccess(cta)
                        }
                        is ApiResult.ApiError -> currentState.enterAddressViewState.withFailure(
                            ViewError.ApiError(result.body.userMessage)
                        )
                        is ApiResult.UnknownError -> currentState.enterAddressViewState.withFailure(
                            ViewError.UnknownError
                        )
                        is ApiResult.NetworkError -> currentState.enterAddressViewState.withFailure(
                            ViewError.EmptyError
                        )
                    }
                    // currentState is read again after the await, and copy replaces only
                    // enterAddressViewState. Any city, area or current-address state changed in
                    // the meantime is kept.
                    setState {
                        copy(
                            enterAddressViewState = enterAddressViewState
                        )
                    }
                }
                is AddressAction.GetAvailableCities -> {
                    // Only the city list goes to loading; the enter-address and area states are
                    // left untouched.
                    setState {
                        copy(
                            listCitiesViewState = currentState.listCitiesViewState.withLoading()
                        )
                    }
                    val result =
                        listAvailableCities.fetchCitiesAndAreas(action.countryCode)
                    // The four branches match those used for SetAddress, and a NetworkError
                    // likewise becomes ViewError.EmptyError.
                    val citiesViewState = when (result) {
                        is ApiResult.Success ->
                            currentState.listCitiesViewState.withSuccess(result.body.cities)
                        is ApiResult.ApiError ->
                            currentState.listCitiesViewState.withFailure(
                                ViewError.ApiError(result.body.userMessage)
                            )
                        is ApiResult.NetworkError ->
                            currentState.listCitiesViewState.withFailure(ViewError.EmptyError)
                        is ApiResult.UnknownError ->
                            currentState.listCitiesViewState.withFailure(ViewError.UnknownError)
                    }
                    setState {
                        copy(
                            listCitiesViewState = citiesViewState
                        )
                    }
                }
                is AddressAction.GetAvailableAreas -> {
                    // Throws IllegalArgumentException when no city payload is stored. A city list
                    // must therefore have loaded successfully before areas are requested.
                    val cities = requireNotNull(currentState.listCitiesViewState.payload)
                    // Areas come from a lookup over the already-loaded cities, with no network
                    // call. That is why no loading or failure state is set here.
                    val areasViewState =
                        listAvailableAreas.findAreasForCity(action.cityId, cities)
                    setState {
                        copy(
                            listAreasViewState = currentState.listAreasViewState.withSuccess(
                                areasViewState
                            )
                        )
                    }
                }
                // Rebuilds the current address from the cached profile rather than from the
                // server.
                AddressAction.ResetAddress -> {
                    val profile = getProfileFromCache()
                    val address = profile?.let { ProfileMapper.toDomain(it).billingAddress }
                    val addressState =
                        when {
                            // Unknown covers both a missing cached profile and a profile whose
                            // mapped billingAddress is null.
                            address == null -> {
                                AddressState.Unknown
                            }
                            // A non-null billing address becomes Known only when it is primary.
                            // For example, a cached non-primary address yields Missing, not Known.
                            address.isPrimary -> AddressState.Known(address)
                            else -> AddressState.Missing
                        }
                    // The result is always a success state, because each branch of the when above
                    // produces an AddressState.
                    val currentAddressViewState =
                        currentState.currentAddressViewState.withSuccess(payload = addressState)
                    setState {
                        copy(
                            currentAddressViewState = currentAddressViewState
                        )
                    }
                }
                // Reuses enterAddressViewState for loading and the outcome, so the screen reports
                // cancellation the same way as a save.
                AddressAction.CancelAddress -> {
                    setState {
                        copy(
                            enterAddressViewState = currentState.enterAddressViewState.withLoading()
                        )
                    }
                    // The card is ordered with null passed where an address would otherwise go.
                    val result = orderCard.orderCard(null)
                    val enterAddressViewState = when (result) {
                        is ApiResult.Success -> {
                            // The same event name is sent through both trackEvent and
                            // trackEventInFirebase, and only on success.
                            AnalyticsFacade.trackEvent("Confirm Card Order Completed")
                            AnalyticsFacade.trackEventInFirebase("Confirm Card Order Completed")

                            // Success here carries RetryCard instead of a CTA from
                            // getSetAddressCTA, so cardOrderSource plays no part in this path.
                            currentState.enterAddressViewState.withSuccess(
                                CardAddressAction.RetryCard
                            )
                        }
                        is ApiResult.ApiError -> currentState.enterAddressViewState.withFailure(
                            ViewError.ApiError(result.body.userMessage)
                        )
                        is ApiResult.UnknownError -> currentState.enterAddressViewState.withFailure(
                            ViewError.UnknownError
                        )
                        is ApiResult.NetworkError -> currentState.enterAddressViewState.withFailure(
                            ViewError.EmptyError
                        )
                    }
                    // As with SetAddress, this copy keeps any state that changed while orderCard
                    // was suspended.
                    setState {
                        copy(
                            enterAddressViewState = enterAddressViewState
                        )
                    }
                }
            }
        }
    }
}
