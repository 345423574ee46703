/*
 * Turns a remote referrals response into ReferredFriends, building each friend's display name and
 * two-letter initials from the referent's first and last names and sorting it into pending or
 * redeemed by its state.
 */
package referral

import io.aldefen.referral.remote.ReferralsResponse
import referral.ReferralState

internal object ReferralsResponseMapper {
    fun fromResponse(referralsResponse: ReferralsResponse): ReferredFriends {
        val pending = mutableListOf<ReferredFriend>()
        val redeemed = mutableListOf<ReferredFriend>()

        referralsResponse.referrals.forEach {
            // first() throws NoSuchElementException if either name is empty.
            val friend = ReferredFriend(
                id = it.id,
                name = "${it.referent.firstName} ${it.referent.lastName}",
                initials = "${it.referent.firstName.first()}${it.referent.lastName.first()}",
                // A blank image URL counts as no photo
                photoUrl = it.referent.imageUrl?.takeUnless { image -> image.isBlank() },
                username = it.referent.username,
                reward = it.reward.amount
            )
            when (it.state) {
                ReferralState.REDEEMED -> redeemed.add(friend)
                ReferralState.PENDING -> pending.add(friend)
            }
        }

        // Redeemed friends become the completed list.
        return ReferredFriends(pending, redeemed)
    }
}
