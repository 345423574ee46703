/*
 * Sealed view intent; ValidatePhoneNumber carries the PhoneNumber2 to check.
 */
package challenge

import auth.challenge.PhoneNumber2
import mvi.ViewIntent

sealed class PhoneNumberChallengeIntent : ViewIntent{

    data class ValidatePhoneNumber(
        val phoneNumber: PhoneNumber2
    ) : PhoneNumberChallengeIntent()

}
