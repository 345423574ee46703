/*
 * Builds the ordered list of feed banners from cached profile, onboarding, MinoMex, card-lock and
 * account-block state, plus two flags from the caller. retrieveLocalBanners reads each source
 * first. It then maps the KYC state and card step to at most one state banner and appends the
 * flag-driven banners in a fixed order. Any block banner goes in last, at the front of the list.
 * The profile-picture preference key is shared with ProfileBannerFlag.
 */
package feed.banner

import app.cache.CardStateCache
import app.profile.usecase.GetCardLockState
import app.profile.usecase.GetProfileFromCache
import accountlimits.cache.GetUserAccountLimitsFromCache as UserAccountLimitsFromCache
import domain.onboarding.KycState
import domain.onboarding.OnboardingStep
import onboarding.cache.MinoMexCache
import onboarding.mapping.DateTimeMapper as CacheDateMapper
import onboarding.state.BlockStatus
import onboarding.usecase.GetAccountBlockedStateFromCache
import onboarding.usecase.GetMinoMexFomCache as GetMinoMexFromCache
import onboarding.usecase.GetOnboardingStateUiModelFromCache
import org.joda.time.DateTime
import prefstore.SynchronizedPrefs

class LocalBannerRetriever(
    private val getOnboardingStateFromCache: GetOnboardingStateUiModelFromCache,
    private val getUserProfileFromCache: GetProfileFromCache,
    private val getUserAccountLimitsFromCache: UserAccountLimitsFromCache,
    private val getAccountBlockedStateFromCache: GetAccountBlockedStateFromCache,
    private val getMinoMexFomCache: GetMinoMexFromCache,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val getCardLockState: GetCardLockState,
) {

    suspend fun retrieveLocalBanners(
        isOnboarded: Boolean,
        isPromoEnabled: Boolean,
    ): List<BannerState> {
        val banners = mutableListOf<BannerState>()
        val userProfile = getUserProfileFromCache.invoke()
        // Throws IllegalArgumentException when no onboarding state is cached, so that state must
        // be stored before this runs.
        val onboardingState = requireNotNull(getOnboardingStateFromCache())

        // Only an explicit false counts as invalid; a missing profile, billing, address or a null
        // flag leaves this false.
        val isAddressInvalid = userProfile?.billing?.address?.isValid == false

        val minoMex = getMinoMexFomCache()
        // A missing profile or a null or empty image URL counts as no picture.
        val hasProfilePicture = !userProfile?.imageUrl.isNullOrEmpty()
        // Defaults to true, so the banner shows until ProfileBannerFlag writes false under this
        // key.
        val showProfilePictureBanner: Boolean = defaultSharedPrefWrapper.getBoolean(
            "CAN_SHOW_PROFILE_PICTURE_BANNER",
            true,
        )
        val isCardLocked = getCardLockState.invoke() == CardStateCache.LockState.LOCKED

        val accountBlockedState = getAccountBlockedStateFromCache()

        // Block statuses other than these two add no block banner.
        val blockStatus = when (accountBlockedState) {
            BlockStatus.BLOCKED_KYC -> BannerState.BlockedKyc
            BlockStatus.BLOCKED_ACTIVITY -> BannerState.BlockedActivity
            else -> null
        }

        // The branches here cover every KycState because there is no else, so a new KycState value
        // needs a branch before this compiles.
        val stateBanner = when (onboardingState.kycState) {
            // Branch order decides ties: READY_FOR_PICKUP beats an invalid address, which beats
            // WAITLISTED, so an invalid address with WAITLISTED yields UnderReview.
            KycState.PENDING_REVIEW -> {
                when {
                    onboardingState.cardState == OnboardingStep.READY_FOR_PICKUP -> BannerState.ReadyForPickup
                    isAddressInvalid -> {
                        BannerState.UnderReview
                    }

                    onboardingState.cardState == OnboardingStep.WAITLISTED -> BannerState.Waitlisted
                    else -> BannerState.PendingReview
                }
            }

            // A rejected user whose card reached READY_FOR_PICKUP still gets the pickup banner.
            KycState.REJECTED -> {
                when (onboardingState.cardState) {
                    OnboardingStep.READY_FOR_PICKUP -> BannerState.ReadyForPickup
                    else -> BannerState.Rejected
                }
            }

            // The two order steps are checked before the address, so PENDING_ORDER with an invalid
            // address yields PendingDocuments, the same banner as KycState.PENDING_DOCUMENTS.
            KycState.APPROVED -> {
                when {
                    onboardingState.cardState == OnboardingStep.PENDING_ORDER -> BannerState.PendingDocuments
                    onboardingState.cardState == OnboardingStep.PENDING_ORDER_CONFIRMATION -> BannerState.PendingOrderConfirmation
                    isAddressInvalid -> {
                        BannerState.UnderReview
                    }

                    onboardingState.cardState == OnboardingStep.READY_FOR_PICKUP -> BannerState.ReadyForPickup
                    onboardingState.cardState == OnboardingStep.WAITLISTED -> BannerState.Waitlisted
                    onboardingState.cardState == OnboardingStep.PENDING_ACTIVATION -> {
                        BannerState.PendingActivation
                    }

                    onboardingState.cardState == OnboardingStep.ACTIVATION_IN_PROGRESS -> {
                        BannerState.ActivationInProgress
                    }
                    else -> {
                        // Approved KYC with any other card step adds no state banner.
                        null
                    }
                }
            }

            KycState.PENDING_DOCUMENTS -> BannerState.PendingDocuments
        }

        // Append order sets display order: state banner, card lock, MinoMex, profile picture,
        // onboarding, then promo.
        stateBanner?.let { banners.add(it) }
        if (isCardLocked) {
            banners.add(BannerState.CardLocked)
        }
        // Joda's DateTime.parse throws on a malformed expiry string, and a past expiry hides the
        // banner.
        if (
            minoMex != null &&
            minoMex.state == MinoMexCache.MinoMexState.PENDING &&
            DateTime.parse(minoMex.expiresAt).isAfterNow
        ) {
            // The same string is parsed a second time, through CacheDateMapper, to build the value
            // the banner carries.
            val expiresAt = CacheDateMapper.parse(minoMex.expiresAt)
            banners.add(
                BannerState.MinoMex(expiresAt),
            )
        }
        if (!hasProfilePicture && showProfilePictureBanner) {
            banners.add(BannerState.ProfilePictureBanner)
        }
        if (!isOnboarded) {
            banners.add(BannerState.OnboardingRequired)
        }
        if (!isPromoEnabled) {
            banners.add(BannerState.PromoBanner)
        }
        // Inserting at index 0 after all appends puts the block banner first, e.g.
        // [ReadyForPickup, CardLocked] becomes [BlockedKyc, ReadyForPickup, CardLocked].
        blockStatus?.let { banners.add(0, it) }
        return banners
    }
}
