/*
 * Serializable response that pairs a status with the received P2P requests and an optional error.
 */
package io.aldefen.home.feed.remote

import io.aldefen.home.remote.HomeItemsError
import app.home.remote.Outcome as HomeItemsStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReceivedP2PRequestResponse(
    val status: HomeItemsStatus,
    @SerialName("items")
    val receivedP2PRequests: List<P2PRequest>,
    val error: HomeItemsError? = null
)
