/*
 * Serializable city with a numeric id, a name and its nested areas.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class City(
    val id: Int,
    val name: String,
    val areas: List<Area>
)
