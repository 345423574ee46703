/*
 * Validates a phone number intent against its country code and number, moving the state through
 * loading to either success holding the phone number or a failure.
 */
package io.aldefen.challenges.presentation

import app.ui.base.BaseViewModel
import challenge.PhoneNumberChallengeIntent
import challenge.PhoneNumberChallengeViewState
import challenge.withFailure
import challenge.withLoading
import challenge.withSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import app.otp.PhoneNumberValidator

class PhoneNumberChallengeViewModel(
    private val validatePhoneNumber: PhoneNumberValidator
) : BaseViewModel<PhoneNumberChallengeIntent, PhoneNumberChallengeViewState>(PhoneNumberChallengeViewState()) {

    override suspend fun handleIntent(intents: Flow<PhoneNumberChallengeIntent>) = intents.collect {
        when (it) {
            is PhoneNumberChallengeIntent.ValidatePhoneNumber -> {
                setState { withLoading() }
                // The validator gets the country code and number separately, but on success the
                // whole phoneNumber object is stored.
                if (validatePhoneNumber.isValidPhoneNumber(it.phoneNumber.countryCode, it.phoneNumber.number)) {
                    setState { withSuccess(it.phoneNumber) }
                } else {
                    // The failure carries Unit, so the state records only that validation failed,
                    // not why.
                    setState { withFailure(Unit) }
                }
            }
        }
    }

}
