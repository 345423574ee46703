/*
 * Reads the JSON key monetary into amount, which decodes as a MonetaryValue.
 */
package io.aldefen.referral.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Reward(
    @SerialName("monetary")
    val amount: MonetaryValue
)
