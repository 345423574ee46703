/*
 * Shows the profile in up to two passes per intent: first a cached snapshot, if a cached profile
 * exists, then a remote refresh. The remote result is written to the cache before the referrer
 * balance is read again from the cache, so the second balance reflects fresh data. The activation
 * flag is read once from the cached onboarding step, and both passes reuse it.
 */
package io.aldefen.profile.main_profile.presentation

import analytics.AnalyticsFacade
import app.cache.ProfileCache
import app.profile.mapping.ProfileMapper
import app.profile.mapping.ReferralDataMapper
import app.profile.mapping.ReferralMapper
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.GetProfileFromRemote
import app.profile.usecase.GetReferralFromCache
import app.profile.usecase.GetReferrerDataFromCache
import app.profile.usecase.UserInfoDetailsCacheWriter
import app.ui.base.BaseViewModel
import core.remote.result.successOrNull
import domain.onboarding.OnboardingStep
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import onboarding.usecase.GetOnboardingStateUiModelFromCache
import profile.ProfilePayload
import profile.ProfileSingletonIntent
import profile.ProfileViewState
import profile.withSuccess

internal class ProfileViewModel(
    private val getProfileFromCache: GetProfileFromCache,
    private val getProfileFromRemote: GetProfileFromRemote,
    private val syncUserInfoDetails: UserInfoDetailsCacheWriter,
    private val getReferrerDataFromCache: GetReferrerDataFromCache,
    private val getReferralFromCache: GetReferralFromCache,
    private val getOnboardingStateFromCache: GetOnboardingStateUiModelFromCache
) : BaseViewModel<ProfileSingletonIntent, ProfileViewState>(ProfileViewState()) {
    init {
        AnalyticsFacade.trackEvent("Profile Opened")
    }

    override suspend fun handleIntent(intents: Flow<ProfileSingletonIntent>) {
        intents.collect {
            val cachedProfile: ProfileCache? = getProfileFromCache()
            val cachedOnboardingStep = getOnboardingStateFromCache()
            // A missing onboarding step compares as not equal, so isActivated is false.
            val isActivated: Boolean = cachedOnboardingStep?.cardState == OnboardingStep.ACTIVATED

            if (cachedProfile != null) {
                // This pass requires cached referrer data and cached referral data; requireNotNull
                // throws if either is absent. The balance counts only when the reward is strictly
                // positive, so a reward of 0 gives false.
                val cachedHasBalance = ReferralDataMapper.toReferralData(requireNotNull(getReferrerDataFromCache())).reward.amount > BigDecimal.ZERO
                val profile = ProfileMapper.toDomain(cachedProfile)
                val cachedReferral = ReferralMapper.toDomain(requireNotNull(getReferralFromCache()))
                setState { withSuccess(ProfilePayload(profile, cachedHasBalance, cachedReferral, isActivated)) }
            }

            // Without fresh remote details the cached state stays as it is
            val result = getProfileFromRemote().successOrNull() ?: return@collect

            // This write must precede the cache read below, or hasBalance would come from stale
            // referrer data.
            syncUserInfoDetails(result)

            val hasBalance = ReferralDataMapper.toReferralData(requireNotNull(getReferrerDataFromCache())).reward.amount > BigDecimal.ZERO

            // Remote data is mapped from raw fields with the FromRaw mappers, unlike the cached
            // pass.
            val profile = ProfileMapper.toDomainFromRaw(result.profile)
            val referral = ReferralMapper.toDomainFromRaw(result.referral)
            // Replaces any cached payload set above with the remote one.
            setState { withSuccess(ProfilePayload(profile, hasBalance, referral, isActivated)) }
        }
    }
}
