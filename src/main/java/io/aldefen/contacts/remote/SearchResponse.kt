/*
 * Decodes a response body holding a single peer under the key "peer".
 */
package io.aldefen.contacts.remote

import io.aldefen.contacts.remote.peer.PeerRaw
import kotlinx.serialization.Serializable

@Serializable
data class SearchResponse(
    val peer: PeerRaw
)
