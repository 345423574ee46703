package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Serializable

/**
 * Update address request body
 *
 * @property address
 */
@Serializable
data class UpdateAddressRequest(val address: Address)
