package app.profile.mapping

import app.cache.AddressCache
import app.cache.BillingCache
import app.cache.EmailCache
import app.cache.LocationCache
import app.cache.PhoneCache
import app.cache.ProfileCache
import app.models.ui.AddressUiModel
import app.models.ui.EmailUiModel
import app.models.ui.LocationUiModel
import app.models.ui.PhoneUiModel
import app.models.ui.ProfileUiModel
import io.aldefen.profile.data.remote.LocationRaw
import io.aldefen.profile.data.remote.ProfileRaw

object ProfileMapper {
    /**
     * A null billing address still yields a BillingCache, one holding null, while a null email
     * stays null. The email's verification state is stored as its enum constant's name.
     */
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

    /**
     * name joins the two names with one space. initials takes the first character of each,
     * upper-cased: "sara" and "ali" give "sara ali" and "SA". An empty first name gives a leading
     * space and one initial. Only the exact state string "VERIFIED" marks the email verified; any
     * other name gives false.
     */
    fun toDomain(profileCache: ProfileCache): ProfileUiModel = with(profileCache) {
        ProfileUiModel(
            id = id,
            firstName = firstName,
            lastName = lastName,
            name = "$firstName $lastName",
            initials = "${firstName.take(1)}${lastName.take(1)}".uppercase(),
            username = username,
            imageUrl = imageUrl,
            phone = PhoneUiModel(phone.countryCode, phone.phoneNumber),
            billingAddress = billing?.address?.run {
                // isValid already holds the flipped flag set in toCache, so it passes through as
                // is. A null billing or address gives a null billingAddress.
                AddressUiModel(country, city.toDomain(), area.toDomain(), fullAddress, buildingNumber, isValid)
            },
            email = email?.run { EmailUiModel(address, verificationState == "VERIFIED") },
            isUsernameUpdatable = isUsernameUpdatable,
            cardHolderName = cardHolderName,
        )
    }

    /**
     * Goes through the cache form, so the address flag flip and the VERIFIED check apply exactly
     * as for cached profiles.
     */
    fun toDomainFromRaw(profileRaw: ProfileRaw): ProfileUiModel = toDomain(toCache(profileRaw))

    private fun LocationCache.toDomain() = LocationUiModel(id, name, hidden)
}
