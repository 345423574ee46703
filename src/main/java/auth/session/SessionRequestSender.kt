/*
 * Sends a session request like the phone sender, but names the device by a key set instead of a
 * device id and an assertion. The key set always holds b64JWKT and adds the device key after it
 * when one is given. The request then goes to the session repository, and its result is returned
 * as is.
 */
package auth.session

import android.os.Build

import app.session.SessionRepository

import core.remote.result.ApiResult

import io.aldefen.common.remote.Jwks
import io.aldefen.common.remote.ValidationResponse
import io.aldefen.core.common.security.signing.model.JWKT
import io.aldefen.phonenumber.remote.Device
import io.aldefen.phonenumber.remote.PhoneNumber
import io.aldefen.phonenumber.remote.SessionRequest
import io.aldefen.phonenumber.remote.SessionResponse

class SessionRequestSender(
    private val repository: SessionRepository,
) {
    suspend fun sendSessionRequest(
        countryCode: String,
        phoneNumber: String,
        codeChallenge: String,
        attestationToken: String,
        b64JWKT: JWKT,
        b64DeviceKey: JWKT?,
        lostAccessToNumber: Boolean,
        languageCode: String?
    ): ApiResult<SessionResponse, ValidationResponse> {
        val phone = PhoneNumber(phoneNumber, countryCode)
        val make: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val osVersion: String = Build.VERSION.SDK_INT.toString()
        // With a device key the list is [b64JWKT, device key]; with null it is just [b64JWKT], so
        // b64JWKT always comes first.
        val jwks = b64DeviceKey?.let { Jwks(listOf(b64JWKT, it)) } ?: Jwks(listOf(b64JWKT))
        // No id or assertion is passed, so Device uses its constructor defaults for any parameter
        // left out here.
        val device =
            Device(
                os = "ANDROID",
                make = make,
                model = model,
                osVersion = osVersion,
                aldefenVersion = "68",
                attestationToken = attestationToken,
                jwks =  jwks,
                languageCode = languageCode
            )
        return repository.requestSession(SessionRequest(phone, device, codeChallenge, lostAccessToNumber))
    }
}
