/*
 * Supplies the billing address for the invalid-address popup and records that a card order
 * resubmission has started. On construction, the same event name and reason are sent once through
 * each of two analytics calls. Each collected intent sets the loading state, reads the profile
 * from cache, maps it to the domain model and publishes its billing address as the success
 * payload.
 */
package io.aldefen.cards.order_card.cardStates.invalidAddress.presentation

import analytics.AnalyticsFacade
import app.profile.mapping.ProfileMapper
import app.profile.usecase.GetProfileFromCache
import app.ui.base.BaseViewModel
import invalidaddress.InvalidAddressPopUpInstance as CardInvalidAddressPopUpGetAddressIntent
import invalidaddress.InvalidAddressPopUpGetAddressViewState
import invalidaddress.startLoading
import invalidaddress.withSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import profile.flags.KycAddressIssue

class CardInvalidAddressPopUpViewModel(
    private val getProfileFromCache: GetProfileFromCache
) : BaseViewModel<CardInvalidAddressPopUpGetAddressIntent, InvalidAddressPopUpGetAddressViewState>(InvalidAddressPopUpGetAddressViewState()) {

    /**
     * Runs once per view model instance, so the events fire on creation and not once per intent.
     */
    init {
        AnalyticsFacade.trackEventWithMetadataInFirebase(
            name = "Resubmit Card Order Started",
            "Reason" to KycAddressIssue.INVALID_ADDRESS.name
        )
        AnalyticsFacade.trackEventWithMetadata(
            name = "Resubmit Card Order Started",
            "Reason" to KycAddressIssue.INVALID_ADDRESS.name
        )
    }

    override suspend fun handleIntent(intents: Flow<CardInvalidAddressPopUpGetAddressIntent>) {
        intents.collect {
            setState { startLoading() }
            val profile = getProfileFromCache.invoke()
            // A null cached profile or null billing address throws IllegalArgumentException here.
            // It is not caught in this method, and no failure state is set first.
            val address = requireNotNull(ProfileMapper.toDomain(requireNotNull(profile)).billingAddress)
            setState { withSuccess(payload = address) }
        }
    }
}
