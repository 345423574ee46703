/*
 * Serializable wrapper that decodes a whole payload as one list of cities.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CitiesAndAreas(
    val cities: List<City>
)
