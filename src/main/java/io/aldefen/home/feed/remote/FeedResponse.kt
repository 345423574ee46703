/*
 * Serializable feed reply holding a status, the raw items and an optional error.
 */
package io.aldefen.home.feed.remote

import io.aldefen.home.remote.HomeItemsError
import app.home.remote.Outcome as HomeItemsStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key items maps to itemsRaw; one invalid item makes decoding of the whole response throw,
 * since FeedItemRaw validates itself in init.
 */
@Serializable
data class FeedResponse(
    val status: HomeItemsStatus,
    @SerialName("items") val itemsRaw: List<FeedItemRaw>,
    val error: HomeItemsError? = null
)
