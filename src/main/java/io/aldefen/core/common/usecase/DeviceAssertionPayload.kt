/*
 * Serializable data holding an issuer string and two Long timestamps, iat and expiry.
 */
package io.aldefen.core.common.usecase

import kotlinx.serialization.Serializable

@Serializable
data class DeviceAssertionPayload(
    val issuer: String,
    val iat: Long,
    val expiry: Long
)
