/*
 * Four row kinds for the referral list: two counted headers and pending or completed rows, each
 * wrapping a ReferredFriend.
 */
package io.aldefen.referral.ui

import referral.ReferredFriend

sealed class ReferralItem2 {
    data class PendingHeader(val count: Int) : ReferralItem2()
    data class CompletedHeader(val count: Int) : ReferralItem2()
    data class PendingReferral(val friend: ReferredFriend) : ReferralItem2()
    data class CompletedReferral(val friend: ReferredFriend) : ReferralItem2()
}
