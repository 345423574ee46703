/*
 * Copies only the raw Instapay info's fees into an InstapayInfoCache; no other field is carried.
 */
package app.profile.mapping

import app.cache.InstapayInfoCache
import io.aldefen.profile.data.remote.InstapayInfoRaw

object InstapayInfoMapper {
    fun map(instapayInfoRaw: InstapayInfoRaw): InstapayInfoCache = InstapayInfoCache(instapayInfoRaw.fees)
}
