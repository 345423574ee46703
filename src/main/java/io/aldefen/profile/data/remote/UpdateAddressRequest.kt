/*
 * Request body that wraps an address in one field, serialized under its property name "address".
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAddressRequest(
    val address: AddressRequestBody,
)
