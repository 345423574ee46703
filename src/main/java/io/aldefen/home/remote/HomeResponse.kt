/*
 * Home payload decoded from one JSON object, holding feed items, received P2P requests, banners
 * and balance. Each key maps by its serial name to its own response type, and all four are
 * required because none has a default.
 */
package io.aldefen.home.remote

import io.aldefen.home.feed.remote.BalanceResponse
import io.aldefen.home.feed.remote.BannersResponse
import io.aldefen.home.feed.remote.FeedResponse
import io.aldefen.home.feed.remote.ReceivedP2PRequestResponse

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeResponse(
    @SerialName("feed_items")
    val feed : FeedResponse,
    @SerialName("p2p_requests")
    val receivedP2PRequests : ReceivedP2PRequestResponse,
    @SerialName("banners_items")
    val banners: BannersResponse,
    @SerialName("balance")
    val balance: BalanceResponse,
)
