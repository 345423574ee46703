/*
 * Loads account limits from the locally cached banners by decoding the stored string with
 * AccountLimitsRawConverter.
 */
package accountlimits.cache

import accountlimits.converter.AccountLimitsRawConverter
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.database.AldefenDatabase

class GetUserAccountLimitsFromCache(private val database: AldefenDatabase) {
    /**
     * Falls back to UNSPECIFIED when no banners are cached or they hold no limits string.
     */
    suspend operator fun invoke(): AccountLimitsRaw =
        database.localBannerStore().fetchCachedBanners()?.accountLimits?.let { string -> AccountLimitsRawConverter.fromString(string) }
            ?: AccountLimitsRaw.UNSPECIFIED
}
