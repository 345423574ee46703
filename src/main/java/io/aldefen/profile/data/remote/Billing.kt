/*
 * Serializable billing wrapper whose address is optional and defaults to null when absent.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Billing(
    val address: AddressRaw? = null
)
