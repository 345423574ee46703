/*
 * Serialised by constant name, so renaming PENDING or REDEEMED changes the encoded value.
 */
package referral

import kotlinx.serialization.Serializable

@Serializable
enum class ReferralState {
    PENDING,
    REDEEMED,
}
