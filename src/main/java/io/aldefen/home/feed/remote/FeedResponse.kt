package io.aldefen.home.feed.remote

import io.aldefen.home.remote.HomeItemsError
import io.aldefen.home.remote.HomeItemsStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One invalid feed item makes decoding of the whole response fail.
 */
@Serializable
internal data class FeedResponse(
    val status: HomeItemsStatus,
    @SerialName("items") val itemsRaw: List<FeedItemRaw>,
    val error: HomeItemsError? = null
)
