/*
 * Holds one person from a decoded referral payload, reading the first_name and last_name keys; a
 * missing imageUrl decodes as null.
 */
package io.aldefen.referral.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Peer(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val username: String,
    val imageUrl: String? = null
)
