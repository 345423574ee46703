/*
 * Encodes a list of phone number strings under the serialized key "mobiles_e164".
 */
package io.aldefen.contacts.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncLocalContactsRequest(
    @SerialName("mobiles_e164")
    val numbers: List<String>,
)
