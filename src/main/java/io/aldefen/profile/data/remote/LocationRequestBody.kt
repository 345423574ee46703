/*
 * Request payload serialized to JSON, carrying only a location's numeric id.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class LocationRequestBody(
    val id: Int
)
