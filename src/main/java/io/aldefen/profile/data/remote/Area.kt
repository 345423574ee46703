/*
 * Serializable id and name pair, decoded from a JSON object with those keys.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Area (
    val id: Int,
    val name: String
)
