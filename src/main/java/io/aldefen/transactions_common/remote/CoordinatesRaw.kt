/*
 * Serializable lat and lng doubles; neither has a default, so decoding needs both.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

@Serializable
data class CoordinatesRaw(
    val lat: Double,
    val lng: Double
)
