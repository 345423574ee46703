/*
 * Serializable device record whose three string fields keep their Kotlin names as keys.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val id: String,
    val assertion: String,
    val attestationToken: String
)
