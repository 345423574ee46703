package io.aldefen.home.feed.remote

import io.aldefen.home.remote.HomeItemsError
import io.aldefen.home.remote.HomeItemsStatus
import kotlinx.serialization.Serializable

/**
 * Payloads without an error key decode with error left null.
 */
@Serializable
internal data class BannersResponse(
    val status: HomeItemsStatus,
    val banners: List<BannerRaw>,
    val error: HomeItemsError? = null
)
