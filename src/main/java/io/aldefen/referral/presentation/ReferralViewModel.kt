/*
 * Turns two referral events into view-state updates: fetching the referred-friends summary and
 * loading the referral data. For friends, a loading state is set, a non-empty cached list is shown
 * first, and the remote result then settles the state, with a successful result also saved to the
 * cache for the next load. For referral data, the remote profile is asked first and the cached
 * referrer data is used only when that request does not succeed. Each setState call copies in a
 * single sub-state, so the two flows leave each other's field untouched.
 */
package io.aldefen.referral.presentation

import analytics.AnalyticsFacade
import core.remote.result.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import app.profile.mapping.ReferralDataMapper
import app.profile.usecase.GetProfileFromRemote
import app.profile.usecase.GetReferrerDataFromCache
import referral.ReferralCacheMapper
import referral.ReferralsResponseMapper
import app.referral2.ReferralEvent
import app.referral2.ReferralViewState
import app.referral2.setFailure
import app.referral2.setLoading
import app.referral2.setSuccess
import app.referral.usecase.GetReferralList
import app.referral.usecase.GetReferralSummary
import app.referral.usecase.SaveReferralList
import mvi.ViewError
import app.ui.base.BaseViewModel

internal class ReferralViewModel(
    private val getReferredFriendsFromRemote: GetReferralSummary,
    private val getReferredFriendsFromCache: GetReferralList,
    private val saveReferredFriendsToCache: SaveReferralList,
    private val getReferralDataFromCache: GetReferrerDataFromCache,
    private val getProfileFromRemote: GetProfileFromRemote,
) : BaseViewModel<ReferralEvent, ReferralViewState>(
    ReferralViewState()
) {

    override suspend fun handleIntent(events: Flow<ReferralEvent>) {
        // Events are handled one at a time in arrival order, because collect waits for each
        // branch, remote calls included, to finish before taking the next event.
        events.collect { event ->
            when (event) {
                ReferralEvent.GetReferredFriends -> {
                    setState { copy(referredFriendsViewState = currentState.referredFriendsViewState.setLoading()) }

                    val referredFriendsFromCache = getReferredFriendsFromCache.invoke()
                    // An empty cache is skipped, so the view stays in loading until the remote
                    // answer arrives instead of showing an empty success.
                    if (referredFriendsFromCache.isNotEmpty()) {
                        val referralSummary = ReferralCacheMapper.fromCache(referredFriendsFromCache)
                        val cachedViewState = currentState.referredFriendsViewState.setSuccess(referralSummary)
                        setState { copy(referredFriendsViewState = cachedViewState) }
                    }

                    // The remote call runs even after a cache hit, so cached friends can show
                    // briefly before the remote result decides the final state.
                    val referredFriendsFromRemote = getReferredFriendsFromRemote.invoke()
                    // Network and unknown errors both become EmptyError; only ApiError carries the
                    // server's userMessage to the view.
                    val referredFriendsViewState = when(referredFriendsFromRemote) {
                        is ApiResult.Success -> {
                            val referralSummary = ReferralsResponseMapper.fromResponse(referredFriendsFromRemote.body)
                            // The analytics count comes from the raw response's referral list, not
                            // from the mapped summary.
                            AnalyticsFacade.setReferrals(referredFriendsFromRemote.body.referrals.size)
                            // The cache is written before the success state is built, so the next
                            // GetReferredFriends can show this summary at once.
                            saveReferredFriendsToCache.invoke(ReferralCacheMapper.toCache(referralSummary))
                            currentState.referredFriendsViewState.setSuccess(referralSummary)
                        }
                        is ApiResult.NetworkError -> currentState.referredFriendsViewState.setFailure(ViewError.EmptyError)
                        is ApiResult.ApiError -> currentState.referredFriendsViewState.setFailure(ViewError.ApiError(referredFriendsFromRemote.body.userMessage))
                        is ApiResult.UnknownError -> currentState.referredFriendsViewState.setFailure(ViewError.EmptyError)
                    }
                    setState { copy(referredFriendsViewState = referredFriendsViewState) }
                }
                ReferralEvent.Close -> {
                    setState { copy(referralDataViewState = currentState.referralDataViewState.setLoading()) }
                    // The profile request, the cache fallback and the final state update all run
                    // on the IO dispatcher.
                    withContext(Dispatchers.IO) {
                        // If the profile request fails and no referrer data is cached,
                        // the referral data view state is set to a failure.
                        val referredFriendsViewState = when(val profile = getProfileFromRemote.invoke()) {
                            is ApiResult.Success -> currentState.referralDataViewState.setSuccess(ReferralDataMapper.toDomainFromRaw(profile.body.referralData))
                            else -> {
                                // Falls back to the cached referral data when the profile request fails
                                val referralData = getReferralDataFromCache.invoke()
                                if (referralData != null) {
                                    currentState.referralDataViewState.setSuccess(ReferralDataMapper.toDomain(referralData))
                                } else {
                                    currentState.referralDataViewState.setFailure(ViewError.EmptyError)
                                }
                            }
                        }
                        setState { copy(referralDataViewState = referredFriendsViewState) }
                    }
                }
            }
        }
    }
}
