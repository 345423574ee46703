/*
 * Cached minimum and maximum peer-to-peer amounts, both required, with no defaults.
 */
package app.cache2

import app.money2.MonetaryValueCache as MonetaryValue2

data class P2PLimitsCache(
    val min: MonetaryValue2,
    val max: MonetaryValue2,
)
