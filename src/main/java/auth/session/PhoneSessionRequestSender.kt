/*
 * Builds a session request for a phone number and sends it through the session repository,
 * returning that call's result unchanged. The device block mixes values read from the running
 * build with values the caller supplies: the device id, the attestation token, an optional
 * assertion and an optional language code.
 */
package auth.session

import android.os.Build

import app.session.SessionRepository

import core.remote.result.ApiResult

import io.aldefen.common.remote.ValidationResponse
import io.aldefen.phonenumber.remote.Device
import io.aldefen.phonenumber.remote.PhoneNumber
import io.aldefen.phonenumber.remote.SessionRequest
import io.aldefen.phonenumber.remote.SessionResponse

class PhoneSessionRequestSender(
        private val repository: SessionRepository,
) {
    suspend fun sendSessionRequest(
            countryCode: String,
            phoneNumber: String,
            codeChallenge: String,
            attestationToken: String,
            assertion: String?,
            deviceId: String,
            lostAccessToNumber: Boolean,
            languageCode: String?
    ): ApiResult<SessionResponse, ValidationResponse> {
        // PhoneNumber takes the number first and the country code second, the reverse of this
        // method's parameter order.
        val phone = PhoneNumber(phoneNumber, countryCode)
        val make: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        // The OS version is the SDK API level as text, such as "34", not the release name.
        val osVersion: String = Build.VERSION.SDK_INT.toString()
        val device = Device(
                id = deviceId,
                os = "ANDROID",
                make = make,
                model = model,
                osVersion = osVersion,
                aldefenVersion = "68",
                attestationToken = attestationToken,
                assertion = assertion,
                languageCode = languageCode,
        )
        // The code challenge and the lost-access flag go into the request beside the phone and
        // device; the only suspending step is the repository call.
        return repository.requestSession(SessionRequest(phone, device, codeChallenge, lostAccessToNumber))
    }
}
