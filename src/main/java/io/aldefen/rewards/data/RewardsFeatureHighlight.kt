/*
 * Supplies a fixed feature key string as the user id through UserIdSource.
 */
package io.aldefen.rewards.data

import identity.UserIdSource

object RewardsFeatureHighlight : UserIdSource {
    private val featureKey = "REWARDS_FEATURE_HIGHLIGHT"

    override fun getUserId(): String = featureKey
}
