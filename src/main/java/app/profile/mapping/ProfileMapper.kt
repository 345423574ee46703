package app.profile.mapping

import app.cache.AddressCache
import app.cache.BillingCache
import app.cache.EmailCache
import app.cache.LocationCache
import app.cache.PhoneCache
import app.cache.ProfileCache
import io.aldefen.profile.data.remote.LocationRaw
import io.aldefen.profile.data.remote.ProfileRaw

object ProfileMapper {
    fun toCache(profileRaw: ProfileRaw): ProfileCache = with(profileRaw) {
        ProfileCache(
            id = id,
            firstName = firstName,
            lastName = lastName,
            username = username,
            imageUrl = imageUrl,
            phone = PhoneCache(phone.countryCode, phone.phoneNumber),
            billing = BillingCache(
                billing.address?.run {
                    // The raw record says whether the address is invalid; the cache keeps whether it is valid.
                    AddressCache(country, city.toCache(), area.toCache(), fullAddress, buildingNumber, !invalid)
                }
            ),
            email = email?.run { EmailCache(address, verificationState.name) },
            isUsernameUpdatable = isUsernameUpdatable,
            cardHolderName = cardHolderName,
        )
    }

    private fun LocationRaw.toCache() = LocationCache(id, name, hidden)
}
