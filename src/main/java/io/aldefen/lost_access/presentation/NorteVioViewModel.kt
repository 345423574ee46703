/*
 * Handles a phone-number submission from a user who has lost access to their number, turning each
 * intent into loading, failure or success view states. Every intent runs the same sequence:
 * validate the number, get an attestation token, create and save a code verifier with its derived
 * challenge, then open a session. One of two senders opens the session, chosen by whether a device
 * id is already stored. A successful response saves the returned session id and device id and maps
 * the returned question to the next auth step; other results become error states.
 */
package io.aldefen.lost_access.presentation

import app.attestation.SafetyNetAttester
import app.attestation.jwsTokenOrNull
import auth.challenge.AuthChallengeMapper
import auth.session.CodeChallengeHasher
import auth.session.CodeVerifierGenerator
import auth.session.CodeVerifierSaver
import auth.session.PhoneSessionRequestSender
import auth.session.SessionIdSaver
import auth.session.SessionRequestSender
import app.auth.state.DeviceAssertionIssuer
import app.auth.state.GetDeviceId
import app.auth.state.SaveDeviceId
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import app.nortevio.NorteVioError
import app.nortevio.NorteVioIntent
import app.nortevio.NorteVioViewState
import app.nortevio.setFailure
import app.nortevio.setLoading
import app.nortevio.setSuccess
import app.otp.PhoneNumberValidator
import app.ui.base.BaseViewModel
import com.yariksoffice.lingver.Lingver
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewIntent

/**
 * Each constructor dependency performs one step of the submission sequence; the view model keeps
 * no state of its own beyond what setState holds, starting from a default NorteVioViewState.
 */
class NorteVioViewModel(
    private val submitPhoneNumberFromNewDevice: SessionRequestSender,
    private val submitPhoneNumberFromRegisteredDevice: PhoneSessionRequestSender,
    private val validatePhoneNumber: PhoneNumberValidator,
    private val persistSessionId: SessionIdSaver,
    private val getDeviceId: GetDeviceId,
    private val persistDeviceId: SaveDeviceId,
    private val generateCodeVerifier: CodeVerifierGenerator,
    private val persistCodeVerifier: CodeVerifierSaver,
    private val shaCodeVerifier: CodeChallengeHasher,
    private val getDeviceAttestationJwsToken: SafetyNetAttester,
    private val signAssertionPayload: DeviceAssertionIssuer,
    private val aldefenKeyStore: IdentityKeyStore
) : BaseViewModel<NorteVioIntent, NorteVioViewState>(NorteVioViewState()) {

    /**
     * Intents are handled one at a time in arrival order, since collect suspends on each until its
     * handling ends; return@collect ends only the current intent, not the whole collection.
     */
    override suspend fun handleIntent(intents: Flow<NorteVioIntent>) {
        intents.collect { intent ->
            intent as NorteVioIntent
            // Loading is set before validation, so every intent, even one with an invalid number,
            // passes through the loading state first.
            setState { setLoading() }
            if (!validatePhoneNumber.isValidPhoneNumber(
                    intent.countryCode,
                    intent.phoneNumber
                )
            ) {
                setState { setFailure(NorteVioError.InvalidPhoneNumber()) }
                return@collect
            }
            // The attestation result is reduced to its JWS token; when no token comes back, the
            // intent stops with a network error before any verifier is created or saved.
            val attestation = getDeviceAttestationJwsToken.attest()
            val attestationToken = attestation.jwsTokenOrNull()
            if (attestationToken == null) {
                setState { setFailure(NorteVioError.NetworkError) }
                return@collect
            }
            val codeVerifier = generateCodeVerifier.generate()
            // The verifier is saved before the request goes out and stays saved even if the
            // request then fails.
            persistCodeVerifier.saveCodeVerifier(codeVerifier)
            val codeChallenge = shaCodeVerifier.computeChallenge(codeVerifier)
            val deviceId = getDeviceId.getDeviceId()
            // Unregistered devices send their identity keys; registered ones sign an assertion with the device id
            val sessionResponse = if (deviceId == null) {
                // The device identity key is mandatory here: if the key store returns null,
                // requireNotNull throws IllegalArgumentException with this message instead of
                // producing a failure state.
                val deviceIdentityKey = requireNotNull(aldefenKeyStore.getJwk(IdentityKeyType.DEVICE_IDENTITY)) {
                    "key of type DEVICE_IDENTITY can't be null!"
                }
                // The owner identity key is sent only when the intent reports biometrics as
                // available; otherwise b64DeviceKey is null.
                val ownerIdentityKey = if (intent.biometricAvailable) {
                    aldefenKeyStore.getJwk(IdentityKeyType.OWNER_IDENTITY)
                } else {
                    null
                }
                // The language code comes from the locale Lingver holds, for example "en" for an
                // English locale.
                val language = Lingver.getInstance().getLocale().language
                submitPhoneNumberFromNewDevice.sendSessionRequest(
                    countryCode = intent.countryCode,
                    phoneNumber = intent.phoneNumber,
                    codeChallenge = codeChallenge,
                    attestationToken = attestationToken,
                    b64JWKT = deviceIdentityKey,
                    b64DeviceKey = ownerIdentityKey,
                    lostAccessToNumber = true,
                    languageCode = language
                )
            } else {
                val assertion = signAssertionPayload.createAssertion(deviceId)
                val language = Lingver.getInstance().getLocale().language
                submitPhoneNumberFromRegisteredDevice.sendSessionRequest(
                    countryCode = intent.countryCode,
                    phoneNumber = intent.phoneNumber,
                    codeChallenge = codeChallenge,
                    attestationToken = attestationToken,
                    assertion = assertion,
                    deviceId = deviceId,
                    lostAccessToNumber = true,
                    languageCode = language
                )
            }
            // If none of these four branches matches, no state is set and the view stays in
            // loading.
            if (sessionResponse is ApiResult.Success) {
                val result = sessionResponse.body
                persistSessionId.saveSessionId(result.authSessionId)
                // The device id from the response is saved so that a later submission, finding it
                // through getDeviceId, takes the registered-device branch.
                persistDeviceId.save(result.deviceId)
                val step = AuthChallengeMapper.toAuthStep(sessionResponse.body.question!!)
                setState { setSuccess(step) }
            } else if (sessionResponse is ApiResult.ApiError) {
                val errorResponse = sessionResponse.body
                // Only the first error detail's userMessage is shown; with an empty details list,
                // the message is null and InvalidPhoneNumber receives null.
                val message =
                    errorResponse.details.firstOrNull()?.userMessage
                setState {
                    setFailure(NorteVioError.InvalidPhoneNumber(message))
                }
            } else if (sessionResponse is ApiResult.NetworkError) {
                setState { setFailure(NorteVioError.UnknownError) }
            } else if (sessionResponse is ApiResult.UnknownError) {
                setState { setFailure(NorteVioError.NetworkError) }
            }
        }
    }
}
