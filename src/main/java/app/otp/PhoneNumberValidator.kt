/*
 * Checks a phone number by stripping both inputs to digits, building a PhoneNumber proto and
 * asking libphonenumber whether it is valid.
 */
package app.otp

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

class PhoneNumberValidator {
    fun isValidPhoneNumber(countryCode: String, number: String): Boolean {
        return try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            val numberProto = Phonenumber.PhoneNumber().apply {
                // An input without digits makes toInt or toLong throw NumberFormatException, and
                // so does an overflow, so both yield false.
                setCountryCode(countryCode.extractDigits().toInt())
                setNationalNumber(number.extractDigits().toLong())
            }
            phoneUtil.isValidNumber(numberProto)
        } catch (e: NumberParseException) {
            false
        } catch (e: NumberFormatException) {
            false
        }
    }
}
