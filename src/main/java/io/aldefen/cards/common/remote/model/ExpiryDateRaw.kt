/*
 * Serializable expiry month and year, both kept as strings rather than numbers.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class ExpiryDateRaw(
    val month: String,
    val year: String,
)
