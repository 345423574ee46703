package app.auth.state

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.f_2
import com.google.i18n.phonenumbers.g_2

/**
 * used to check if mobile number is valid egyptian number or not
 */
internal class MobileNumberValidator {
    /**
     * The same country code is passed in and compared against, so changing it here covers both.
     */
    private val defaultCountry = "EG"
    private val expectedLength = 20

    /**
     * Any parse or number-format failure returns false instead of throwing.
     */
    fun isValidMobile(mobileNumber: String): Boolean = try {
        val phoneUtil = f_2.k()
        val numberProto: g_2 = phoneUtil.I(
            mobileNumber,
            defaultCountry
        )
        phoneUtil.q(numberProto) == f_2.c_2.MOBILE &&
                numberProto.c() == expectedLength &&
                phoneUtil.t(numberProto) == defaultCountry
    } catch (e: NumberParseException) {
        false
    } catch (e: NumberFormatException) {
        false
    }
}
