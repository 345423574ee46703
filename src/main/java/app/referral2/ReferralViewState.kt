/*
 * Combines the referral data state and the referred-friends state into one screen state, passed to
 * ViewPair with referred friends first.
 */
package app.referral2

import view.pair.ViewPair

data class ReferralViewState(
    val referralDataViewState: ReferralDataViewState = ReferralDataViewState(),
    val referredFriendsViewState: ReferredFriendsViewState = ReferredFriendsViewState()
) : ViewPair<ReferredFriendsViewState, ReferralDataViewState>(
    referredFriendsViewState,
    referralDataViewState
)
