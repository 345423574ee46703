/*
 * Converts P2P min and max limits between the remote form, which holds a BigDecimal and a
 * Currency, and the cache form, which stores both as strings.
 */
package app.configs.mapper

import app.cache2.P2PLimitsCache
import app.money2.MonetaryValueCache as MonetaryValue2
import io.aldefen.configs.remote.models.P2PLimits
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import java.util.Currency

internal object P2PLimitsMapper {
    /**
     * BigDecimal.toString may give exponent form, such as 1E+3 for an amount scaled to -3, and
     * BigDecimal(String) reads that back as the same value.
     */
    fun map(model: P2PLimits) = P2PLimitsCache(
        min = MonetaryValue2(
            amount = model.min.amount.toString(),
            currency = model.min.currency.currencyCode
        ),
        max = MonetaryValue2(
            amount = model.max.amount.toString(),
            currency = model.max.currency.currencyCode
        )
    )

    /**
     * BigDecimal(String) throws for an unparseable amount, and Currency.getInstance throws for an
     * unknown code, so cached values must be well formed.
     */
    fun reverseMap(model: P2PLimitsCache) = P2PLimits(
        min = MonetaryValue(
            amount = BigDecimal(model.min.amount),
            currency = Currency.getInstance(model.min.currency)
        ),
        max = MonetaryValue(
            amount = BigDecimal(model.max.amount),
            currency = Currency.getInstance(model.max.currency)
        )
    )
}
