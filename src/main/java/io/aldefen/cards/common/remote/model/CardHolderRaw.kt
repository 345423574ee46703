/*
 * Decodes a card holder's onboarding state, which must be present, and a billing address, which
 * accepts a JSON null.
 */
package io.aldefen.cards.common.remote.model

import io.aldefen.onboarding_state.remote.OnboardingStateRaw
import io.aldefen.profile.data.remote.AddressRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardHolderRaw(
    @SerialName("onboarding_state") val onboardingState: OnboardingStateRaw,
    @SerialName("billing_address") val billingAddress: AddressRaw?,
)
