/*
 * Stores a phone number split into country code and number strings.
 */
package app.cache

data class PhoneCache(
    val countryCode: String,
    val phoneNumber: String
)
