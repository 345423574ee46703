/*
 * Serializable banners reply that pairs a status with its banner list; error defaults to null when
 * absent.
 */
package io.aldefen.home.feed.remote

import io.aldefen.home.remote.HomeItemsError
import app.home.remote.Outcome as HomeItemsStatus
import kotlinx.serialization.Serializable

@Serializable
data class BannersResponse(
    val status: HomeItemsStatus,
    val banners: List<BannerRaw>,
    val error: HomeItemsError? = null
)
