/*
 * Decodes a string-keyed map of peers, read from the "peers" field, plus a list of recent peers.
 */
package io.aldefen.contacts.remote

import io.aldefen.contacts.remote.peer.PeerRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncLocalContactsResponse(
    @SerialName("peers")
    val friends: Map<String, PeerRaw>,
    val recents: List<PeerRaw> = emptyList()
)
