/*
 * Copies the raw info's cash-in service code and fees into a ZaltevexInfoCache, in that order.
 */
package app.profile.mapping

import app.cache.ZaltevexInfoCache
import io.aldefen.profile.data.remote.ZaltevexInfoRaw

object ZaltevexInfoMapper {
    fun map(zaltevexInfoRaw: ZaltevexInfoRaw): ZaltevexInfoCache =
        ZaltevexInfoCache(zaltevexInfoRaw.cashInServiceCode, zaltevexInfoRaw.fees)
}
