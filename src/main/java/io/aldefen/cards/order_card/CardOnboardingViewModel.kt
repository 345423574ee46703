/*
 * Decides which card-onboarding payload to publish from the sign-up flag, the cached profile and
 * the cached onboarding state. Each intent from the flow is handled by IntentsCollector, which
 * resolves one payload and sets a success state with it.
 */
package io.aldefen.cards.order_card

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import domain.onboarding.KycState
import mvi.ViewIntent
import onboarding.usecase.GetOnboardingStateUiModelFromCache
import app.profile.usecase.GetProfileFromCache

class CardOnboardingViewModel(
    private val getProfileFromCache: GetProfileFromCache,
    private val getOnboardingState: GetOnboardingStateUiModelFromCache,
) : BaseViewModel<CardOnoardingIntent, CardOnboardingViewState>(
    CardOnboardingViewState()
) {
    override suspend fun handleIntent(intents: Flow<CardOnoardingIntent>) {
        intents.collect(IntentsCollector())
    }

    private suspend fun requiresKyc(): Boolean {
        // Throws IllegalArgumentException when no onboarding state is cached. It is only reached
        // after the address and name checks pass.
        val currentState = requireNotNull(getOnboardingState())
        return listOf(KycState.REJECTED, KycState.PENDING_DOCUMENTS).contains(currentState.kycState)
    }

    inner class IntentsCollector : FlowCollector<ViewIntent> {
        override suspend fun emit(value: ViewIntent) {
            // Any other ViewIntent type fails this cast with a ClassCastException.
            val intent = value as CardOnoardingIntent
            // A sign-up start resolves to KycRequired without reading the profile.
            val resolvedPayload = if (intent.isFromSignup) {
                CardOnboardingPayload.KycRequired
            } else {
                // Both profile lookups happen before any branch is chosen
                val hasAddress = getProfileFromCache()?.billing?.address != null
                val isCardHolderNameMissing = getProfileFromCache()?.cardHolderName.isNullOrEmpty()
                // The first match wins. For example, a profile with an address and the name "A",
                // and a kycState of PENDING_DOCUMENTS, gives Completed. The same profile with any
                // other kycState gives AddressRequired. A missing profile counts as having no
                // address, so it gives KycRequired.
                when {
                    !hasAddress -> CardOnboardingPayload.KycRequired

                    isCardHolderNameMissing -> CardOnboardingPayload.CardHolderNameRequired

                    requiresKyc() -> CardOnboardingPayload.Completed

                    else -> CardOnboardingPayload.AddressRequired
                }
            }

            setState(currentState.withSuccess(resolvedPayload))
        }
    }
}
