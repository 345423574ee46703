/*
 * Turns a raw main account into AccountInfo. It copies id and currency, and rebuilds the country
 * as a CountryCache of its display name and ISO2 code.
 */
package app.profile.mapping

import app.cache.AccountInfo
import app.cache.CountryCache
import io.aldefen.profile.data.remote.MainAccountRaw

object MainAccountMapper {
    fun toCache(mainAccountRaw: MainAccountRaw): AccountInfo = AccountInfo(
        id = mainAccountRaw.id,
        currency = mainAccountRaw.currency,
        country = CountryCache(mainAccountRaw.country.displayName, mainAccountRaw.country.iso2),
    )
}
