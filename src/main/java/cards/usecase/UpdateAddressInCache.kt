/*
 * Puts a new billing address into the cached profile. If no profile is cached, it instead fetches
 * the profile remotely and caches its user info on success, so the given address is not written in
 * that path.
 */
package cards.usecase

import app.cache.AddressCache
import app.cache.BillingCache
import app.cache.LocationCache
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.GetProfileFromRemote
import app.profile.usecase.ProfileCacheWriter
import app.profile.usecase.UserInfoDetailsCacheWriter
import core.remote.result.ApiResult
import io.aldefen.profile.data.remote.AddressRaw

class UpdateAddressInCache(
    private val getProfileFromCache: GetProfileFromCache,
    private val getProfileFromRemote: GetProfileFromRemote,
    private val syncUserInfoDetails: UserInfoDetailsCacheWriter,
    private val syncProfile: ProfileCacheWriter,
) {
    suspend operator fun invoke(address: AddressRaw) {
        // The address is mapped field by field into cache types: city and area are each copied
        // into a LocationCache, and isValid is the negation of the raw invalid flag.
        getProfileFromCache()?.let { cache ->
            val profileBilledAddress = BillingCache(
                address = AddressCache(
                    country = address.country,
                    city = address.city.let {
                        LocationCache(
                            id = it.id,
                            name = it.name,
                            hidden = it.hidden
                        )
                    },
                    area = address.area.let {
                        LocationCache(
                            id = it.id,
                            name = it.name,
                            hidden = it.hidden
                        )
                    },
                    fullAddress = address.fullAddress,
                    buildingNumber = address.buildingNumber,
                    isValid = !address.invalid
                )
            )
            // copy replaces only billing and keeps every other cached profile field as it was.
            cache.copy(billing = profileBilledAddress).run {
                syncProfile(this)
            }
        } ?: getProfileFromRemote().let { result ->
            if (result is ApiResult.Success) {
                // A failed remote call is dropped: nothing is cached and no error is returned.
                syncUserInfoDetails(result.body)
            }
        }
    }
}
