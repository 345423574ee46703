/*
 * Serializable response holding raw feed items, read from the JSON key "items".
 */
package io.aldefen.home.feed.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetrieveFeedRawResponse(
    @SerialName("items")
    val itemsRaw: List<FeedItemRaw>
)
