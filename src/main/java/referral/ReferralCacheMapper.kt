/*
 * Translates between cached referral rows and the in-memory ReferredFriends split, in both
 * directions. A row stores its state as the string "PENDING" or "REDEEMED" and its reward as a
 * decimal string plus an ISO currency code, so toCache writes exactly what fromCache expects to
 * read back.
 */
package referral

import referral2.ReferralCache
import extensions.toInitials
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import java.util.Currency

internal object ReferralCacheMapper {
    fun fromCache(referral: List<ReferralCache>): ReferredFriends {
        val pending = mutableListOf<ReferredFriend>()
        val redeemed = mutableListOf<ReferredFriend>()

        referral.forEach {
            // BigDecimal and Currency.getInstance throw on a malformed amount or an unknown
            // currency code, which aborts conversion of the whole list.
            val friend = ReferredFriend(
                id = it.id,
                name = it.name,
                initials = it.name.toInitials(),
                photoUrl = it.imageUrl,
                username = it.username,
                reward = MonetaryValue(
                    amount = BigDecimal(it.amount),
                    currency = Currency.getInstance(it.currency)
                )
            )
            // Any state string other than the two that toCache writes throws
            // IllegalStateException.
            when (it.state) {
                "REDEEMED" -> redeemed.add(friend)
                "PENDING" -> pending.add(friend)
                else -> error("Unsupported state found: ${it.state}, shouldn't happen")
            }
        }

        return ReferredFriends(pending, redeemed)
    }

    fun toCache(referrals: ReferredFriends): List<ReferralCache> {
        // Pending rows come first, then completed ones, and the order within each list is kept.
        return referrals.pending.map {
            ReferralCache(
                id = it.id,
                imageUrl = it.photoUrl,
                name = it.name,
                username = it.username,
                state = "PENDING",
                amount = it.reward.amount.toString(),
                currency = it.reward.currency.currencyCode,
            )
        } + referrals.completed.map {
            ReferralCache(
                id = it.id,
                imageUrl = it.photoUrl,
                name = it.name,
                username = it.username,
                state = "REDEEMED",
                amount = it.reward.amount.toString(),
                currency = it.reward.currency.currencyCode,
            )
        }
    }
}
