/*
 * Turns an incoming Uri into a navigation destination, first checking onboarding-related deep
 * links against the user's remote onboarding state. invoke parses the Uri, optionally runs the
 * result through validateDeepLink, then maps it together with the start source. Only paths in
 * blockingRoutes trigger the network. A link the remote state does not support, or cannot confirm,
 * becomes HOME, and a hard-blocked account is sent to HARD_BLOCKED.
 */
package deeplink.validation

import android.net.Uri
import io.aldefen.actions.deeplinks.DeepLinkData
import io.aldefen.actions.deeplinks.DeepLinkMapper
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import io.aldefen.actions.deeplinks.DeepLinkParser
import io.aldefen.actions.deeplinks.DeepLinkType
import kotlinx.coroutines.delay
import app.navigation.StartSource
import core.remote.result.ApiResult
import core.remote.result.successOrNull
import onboarding.state.BlockStatus
import onboarding.state.CardActivationStatus
import onboarding.state.KycStatus
import onboarding.usecase.GetOnboardingStateFromRemote

class ValidateDeeplinkUseCase(
    private val onboardingStateFromRemote: GetOnboardingStateFromRemote,
) {
    /**
     * Only these paths are checked against the remote state; any other path is returned untouched
     * without a network call.
     */
    private val blockingRoutes: List<DeepLinkType> =
        listOf(
            DeepLinkType.CARD_ORDER,
            DeepLinkType.CARD_ACTIVATION,
            DeepLinkType.CARD_KYC_PENDING_REVIEW,
            DeepLinkType.IDENTITY_FAILED,
            DeepLinkType.SIGN_UP_QUEUE,
            DeepLinkType.PENDING_ORDER_CONFIRMATION,
            DeepLinkType.HARD_BLOCKED,
            DeepLinkType.BLOCKED_KYC,
            DeepLinkType.BLOCKED_ACTIVITY,
        )

    private suspend fun validateDeepLink(deepLink: DeepLinkData): DeepLinkData {
        if (deepLink.path !in blockingRoutes) return deepLink

        // Retries failed requests twice with exponential backoff (100 ms, doubled, capped at 1 s),
        // then makes one final attempt.
        var currentDelay = 100L
        var attempt = 1
        var result = onboardingStateFromRemote()
        // With the first call, this loop makes at most three requests: a failure at attempt 1
        // waits 100 ms, a failure at attempt 2 waits 200 ms, and at attempt 3 the last result is
        // kept whether or not it succeeded.
        while (result !is ApiResult.Success && attempt <= 2) {
            delay(currentDelay)
            currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(1000L)
            result = onboardingStateFromRemote()
            attempt++
        }

        // If no call succeeded, the link falls back to HOME instead of opening a screen the state
        // cannot confirm.
        val remoteState =
            result.successOrNull()
                ?: return deepLink.copy(path = DeepLinkType.HOME)
        val kycStatus = remoteState.kycState
        val cardActivationState = remoteState.cardState
        val blockState = remoteState.accountState
        // This check runs before the per-route rules, so a hard block wins over any requested
        // route; for example, CARD_ORDER becomes HARD_BLOCKED.
        if (blockState == BlockStatus.HARD_BLOCKED) {
            return deepLink.copy(path = DeepLinkType.HARD_BLOCKED)
        }

        val isValidRoute =
            when (deepLink.path) {
                DeepLinkType.CARD_ORDER ->
                    kycStatus == KycStatus.PENDING_DOCUMENTS ||
                        cardActivationState == CardActivationStatus.PENDING_ORDER

                DeepLinkType.CARD_ACTIVATION ->
                    cardActivationState == CardActivationStatus.PENDING_ACTIVATION

                DeepLinkType.CARD_KYC_PENDING_REVIEW -> kycStatus == KycStatus.PENDING_REVIEW
                DeepLinkType.IDENTITY_FAILED -> kycStatus == KycStatus.REJECTED
                DeepLinkType.SIGN_UP_QUEUE -> cardActivationState == CardActivationStatus.WAITLISTED
                DeepLinkType.PENDING_ORDER_CONFIRMATION ->
                    cardActivationState == CardActivationStatus.PENDING_ORDER_CONFIRMATION

                DeepLinkType.HARD_BLOCKED -> blockState == BlockStatus.HARD_BLOCKED
                DeepLinkType.BLOCKED_KYC -> blockState == BlockStatus.BLOCKED_KYC
                DeepLinkType.BLOCKED_ACTIVITY -> blockState == BlockStatus.BLOCKED_ACTIVITY
                else -> true
            }

        // A route whose state does not match, such as CARD_ACTIVATION while the card is not
        // PENDING_ACTIVATION, becomes HOME, and copy keeps the other fields.
        return deepLink.copy(path = if (isValidRoute) deepLink.path else DeepLinkType.HOME)
    }

    suspend operator fun invoke(
        uri: Uri,
        startSource: StartSource?,
        bypassRemote: Boolean,
    ): DeepLinkNotifiable {
        val deepLinkData = DeepLinkParser.parse(uri)
        // When bypassRemote is true, the parsed link is used as it is, with no remote fetch or
        // retry delay.
        val validatedDeepLink = if (bypassRemote) deepLinkData else validateDeepLink(deepLinkData)
        return DeepLinkMapper.toDestination(validatedDeepLink, startSource)
    }
}
