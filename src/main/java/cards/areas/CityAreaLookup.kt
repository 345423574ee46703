/*
 * Returns the areas of the city whose id equals cityId. first throws NoSuchElementException when
 * no city matches, including on an empty list.
 */
package cards.areas

import io.aldefen.cards.common.remote.model.Area
import io.aldefen.cards.common.remote.model.City

class CityAreaLookup {

    fun findAreasForCity(cityId: Int, cities: List<City>): List<Area> {
        return cities.first { city: City -> city.id == cityId }.areas
    }
}
