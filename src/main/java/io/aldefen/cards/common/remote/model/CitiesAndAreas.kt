/*
 * Serializable wrapper whose single field lists cities, each of which carries its own areas.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class CitiesAndAreas(
    val cities: List<City>
)
