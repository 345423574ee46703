/*
 * Validates a number given as a separate country code and national number using libphonenumber.
 */
package app.auth.state

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

class PhoneNumberChecker {
	fun isValidNumber(countryCode: String, number: String): Boolean = try {
		PhoneNumberUtil.getInstance().isValidNumber(
			PhoneNumber().apply {
				// Non-digit characters are stripped first, so "+20" gives 20 and "(010) 123" gives
				// 10123. Empty or overflowing digit strings throw NumberFormatException, which
				// makes the result false.
				setCountryCode(countryCode.digitsOnly().toInt())
				setNationalNumber(number.digitsOnly().toLong())
			}
		)
	} catch (e: NumberParseException) {
		false
	} catch (e: NumberFormatException) {
		false
	}
}
