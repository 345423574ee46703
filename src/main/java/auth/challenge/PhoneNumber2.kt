/*
 * Holds a phone number as a country code and a separate number string.
 */
package auth.challenge

data class PhoneNumber2(val countryCode: String, val number: String)
