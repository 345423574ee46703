/*
 * Decodes the minimum and maximum peer-to-peer amounts, and both keys are required.
 */
package io.aldefen.configs.remote.models

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Serializable

@Serializable
data class P2PLimits(
    val min: MonetaryValue,
    val max: MonetaryValue,
)
