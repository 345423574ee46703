/*
 * Serializable onboarding snapshot keyed by snake_case names: kyc_state and card_state must be
 * present, while account state and limits fall back to UNSPECIFIED and golden_ticket to null when
 * absent.
 */
package io.aldefen.onboarding_state.remote

import io.aldefen.account_limits_common.AccountLimitsRaw
import kotlinx.serialization.SerialName
import onboarding.state.BlockStatus as AccountStateRaw
import onboarding.state.CardActivationStatus as CardStateRaw
import onboarding.state.KycStatus as KycStateRaw
import kotlinx.serialization.Serializable

/**
 * Missing kyc_state or card_state makes decoding fail, since neither has a default.
 */
@Serializable
data class OnboardingStateRaw(
    @SerialName("kyc_state")
    val kycState: KycStateRaw,
    @SerialName("card_state")
    val cardState: CardStateRaw,
    @SerialName("account_state")
    val accountState: AccountStateRaw = AccountStateRaw.UNSPECIFIED,
    @SerialName("account_limits")
    val accountLimits: AccountLimitsRaw = AccountLimitsRaw.UNSPECIFIED,
    @SerialName("golden_ticket")
    val minoMex: MinoMexRaw? = null,
)
