/*
 * Filter selection: an optional city and area plus an open-now flag.
 */
package app.viewstate2

import io.aldefen.cards.common.remote.model.Area
import io.aldefen.cards.common.remote.model.City

data class FiltersPayload(
    val city: City?,
    val area: Area?,
    val useOpenNowFilter: Boolean,
)
