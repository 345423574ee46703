/*
 * Decodes a merchant group from JSON; a missing logo_url becomes null, while every other key must
 * be present.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MerchantGroupRaw(
    val category: String,
    val id: String,
    @SerialName("is_verified")
    val isVerified: Boolean,
    @SerialName("logo_url")
    val logoUrl: String? = null,
    val name: String,
)
