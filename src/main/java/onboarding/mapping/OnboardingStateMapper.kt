/*
 * Converts onboarding states between enums and the strings kept in the cache, and maps a remote
 * onboarding model into its cache form. Outgoing conversions use enum names or fixed literals.
 * Incoming ones handle unknown input differently: block status falls back to UNSPECIFIED with a
 * logged warning, while card and KYC strings throw IllegalStateException.
 */
package onboarding.mapping

import app.limits.AccountLimitsMapper
import logging.AppLogger
import domain.onboarding.OnboardingStep as CardState
import domain.onboarding.KycState
import io.aldefen.onboarding_state.remote.OnboardingStateRaw
import onboarding.cache.OnboardingStateCache
import onboarding.state.BlockStatus
import onboarding.state.CardActivationStatus
import onboarding.state.KycStatus

internal object OnboardingStateMapper {

    /**
     * valueOf needs an exact, case-sensitive constant name, so any other spelling is logged and
     * mapped to UNSPECIFIED.
     */
    fun toAccountBlockedState(accountState: String): BlockStatus {
        return try {
            BlockStatus.valueOf(accountState)
        } catch (e: Exception) {
            AppLogger.warn("unsupported account blocked state $accountState")
            BlockStatus.UNSPECIFIED
        }
    }

    fun accountStateToString(accountState: BlockStatus): String {
        return accountState.name
    }

    /**
     * Returns a domain OnboardingStep, imported as CardState, not CardActivationStatus, so a
     * string from cardStateToString reads back only where both enums share that constant name.
     */
    fun toCardState(cardState: String): CardState {
        try {
            return CardState.valueOf(cardState)
        } catch (e: Exception) {
            error("Invalid card state: $cardState")
        }
    }

    fun cardStateToString(cardState: CardActivationStatus): String {
        return cardState.name
    }

    fun kycStateToString(kycState: KycStatus): String {
        // These literals match the strings toKycState accepts, so a value written here reads back
        // through it.
        return when (kycState) {
            KycStatus.PENDING_DOCUMENTS -> "PENDING_DOCUMENTS"
            KycStatus.PENDING_REVIEW -> "PENDING_REVIEW"
            KycStatus.REJECTED -> "REJECTED"
            KycStatus.APPROVED -> "APPROVED"
        }
    }

    fun toKycState(kycState: String): KycState {
        return when (kycState) {
            "PENDING_DOCUMENTS" -> KycState.PENDING_DOCUMENTS
            "PENDING_REVIEW" -> KycState.PENDING_REVIEW
            "REJECTED" -> KycState.REJECTED
            "APPROVED" -> KycState.APPROVED
            else -> error("Invalid card state: $kycState")
        }
    }

    /**
     * minoMex stays null when the remote model has none.
     */
    fun map(model: OnboardingStateRaw): OnboardingStateCache {
        // Each status field is stored as its string form, and limits go through
        // AccountLimitsMapper.
        return OnboardingStateCache(
            kycState = kycStateToString(model.kycState),
            cardState = cardStateToString(model.cardState),
            accountState = accountStateToString(model.accountState),
            accountLimits = AccountLimitsMapper.map(model.accountLimits),
            minoMex = model.minoMex?.let { MinoMexMapper.map(it) },
        )
    }
}
