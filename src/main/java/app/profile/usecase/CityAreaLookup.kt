/*
 * Returns the areas of the city with a given id.
 */
package app.profile.usecase

import io.aldefen.profile.data.remote.Area
import io.aldefen.profile.data.remote.City

class CityAreaLookup {
    operator fun invoke(cityId: Int, cities: List<City>): List<Area> {
        // Throws NoSuchElementException when no city matches; with duplicate ids the first one
        // wins.
        return cities.first { it.id == cityId }.areas
    }
}
