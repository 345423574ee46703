/*
 * Decodes a merchant with a nested AddressRaw from JSON; a missing logo_url becomes null, while
 * is_verified must be present.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MerchantRaw(
    val name: String,
    @SerialName("logo_url")
    val logoUrl: String? = null,
    val address: AddressRaw,
    @SerialName("is_verified")
    val isVerified: Boolean
)
