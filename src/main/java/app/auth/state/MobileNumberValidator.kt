/*
 * Decides whether a string is a mobile number for the defaultCountry region, parsing it with
 * libphonenumber and treating parse failures as invalid.
 */
package app.auth.state

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

/**
 * used to check if mobile number is valid egyptian number or not
 */
class MobileNumberValidator {
    private val defaultCountry = "EG"
    /**
     * Compared against the parsed country calling code, not against the number's length.
     */
    private val expectedLength = 20

    fun isValidMobile(mobileNumber: String): Boolean = try {
        val phoneUtil = PhoneNumberUtil.getInstance()
        val numberProto: PhoneNumber = phoneUtil.parse(
            mobileNumber,
            defaultCountry
        )
        // All three conditions must hold: the number type is MOBILE, the country code equals
        // expectedLength (20), and the resolved region equals defaultCountry.
        phoneUtil.getNumberType(numberProto) == PhoneNumberUtil.PhoneNumberType.MOBILE &&
                numberProto.countryCode == expectedLength &&
                phoneUtil.getRegionCodeForNumber(numberProto) == defaultCountry
    } catch (e: NumberParseException) {
        false
    } catch (e: NumberFormatException) {
        false
    }
}
