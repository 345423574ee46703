/*
 * Reducer for a successful passcode creation. It reads the SMS resend timer from the response and
 * stores it in milliseconds in the success payload. It must only be built with ApiResult.Success,
 * or the cast throws ClassCastException.
 */
package io.aldefen.signup.passcode.presentation

import core.remote.result.ApiResult
import io.aldefen.common.remote.CreatePasscodeResponse
import io.aldefen.core.remote.GenericErrorResponse
import passcode.mvi.PassCodeViewState
import passcode.mvi.SmsResendPayload
import passcode.mvi.withSuccess

internal class SetCodeCreatedState(
    private val result: ApiResult<CreatePasscodeResponse, GenericErrorResponse>,
) : (PassCodeViewState) -> PassCodeViewState {

    override fun invoke(state: PassCodeViewState): PassCodeViewState {
        // Timer comes in seconds and falls back to 30 when the response has none.
        val timeToResendSms = ((result as ApiResult.Success).body.smsResendTimerSeconds ?: 30).toLong()
        // For example, 45 seconds gives 45000 ms, and a missing timer gives 30000 ms.
        return state.withSuccess(SmsResendPayload(smsResendTimerMillis = timeToResendSms * 1000))
    }
}
