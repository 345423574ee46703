/*
 * Serializable reward whose only field holds a monetary value.
 */
package io.aldefen.profile.data.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Serializable

@Serializable
data class Reward(
    val monetary: MonetaryValue
)
