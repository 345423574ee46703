/*
 * Turns each phone-change intent into view states. It first runs a local validity check, then sets
 * a loading state, then calls the submit use case and maps its ApiResult to success or a typed
 * failure. Intents are handled one after another as the flow collects them.
 */
package io.aldefen.profile.change_phone_number.enter.presentation

import app.auth.state.PhoneNumberChecker
import app.ui.base.BaseViewModel
import changephone.ChangePhoneNumberError
import changephone.ChangePhoneNumberIntent
import changephone.ChangePhoneNumberViewState
import changephone.showFailure
import changephone.showLoading
import changephone.showSuccess
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import passcode.usecase.SubmitPassCodeUseCase

class ChangePhoneNumberViewModel(
    private val validatePhoneNumber: PhoneNumberChecker,
    private val changePhoneNumber: SubmitPassCodeUseCase
) : BaseViewModel<ChangePhoneNumberIntent, ChangePhoneNumberViewState>(
    initialState = ChangePhoneNumberViewState()
) {

    override suspend fun handleIntent(intents: Flow<ChangePhoneNumberIntent>) {
        intents.collect { intent ->

            val isValidNumber = validatePhoneNumber.isValidNumber(
                intent.phone.countryCode, intent.phone.phoneNumber
            )
            // An invalid number fails fast with a null message, so the screen falls back to its
            // default text, and the use case is never called.
            if (!isValidNumber) {
                setState { showFailure(ChangePhoneNumberError.InvalidPhoneNumber()) }
                return@collect
            }

            setState { showLoading() }

            // On success the session id is carried into the success state. Network errors map to
            // ServerError and anything unrecognised maps to UnknownError.
            val newState = when(val result = changePhoneNumber(intent.sessionId, intent.phone.countryCode, intent.phone.phoneNumber)) {
                is ApiResult.Success -> currentState.showSuccess(intent.sessionId)

                is ApiResult.ApiError -> {
                    // The server's userMessage is reused as the InvalidPhoneNumber text so the
                    // screen shows it in place of the default wording.
                    val message = (result.body as GenericErrorResponse).userMessage
                    currentState.showFailure(ChangePhoneNumberError.InvalidPhoneNumber(message))
                }

                is ApiResult.NetworkError -> currentState.showFailure(ChangePhoneNumberError.ServerError)

                is ApiResult.UnknownError -> currentState.showFailure(ChangePhoneNumberError.UnknownError)
            }

            setState(newState)
        }
    }

}
