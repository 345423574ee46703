package app.auth.state

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.f_2
import com.google.i18n.phonenumbers.g_2

class PhoneNumberChecker {
	fun isValidNumber(countryCode: String, number: String): Boolean = try {
		f_2.k().w(
			g_2().apply {
				// Non-digits are stripped first, so "+20" gives 20. An empty or oversized result
				// throws NumberFormatException, which returns false.
				p(countryCode.digitsOnly().toInt())
				t(number.digitsOnly().toLong())
			}
		)
	} catch (e: NumberParseException) {
		false
	} catch (e: NumberFormatException) {
		false
	}
}
