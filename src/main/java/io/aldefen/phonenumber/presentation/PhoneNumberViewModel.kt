/*
 * Turns each phone-number submission into a device-attested session request and folds the outcome
 * into a view state. Submit actions are filtered from the intent stream, turned into a channel in
 * viewModelScope and mapped one by one to a PhoneNumberResult. Each mapping runs validation,
 * attestation and code-challenge hashing, then sends a request whose kind depends on whether a
 * device id is stored. A second coroutine in the same scope takes those results, reduces each onto
 * the previous view state and pushes it into the relay that states() exposes. bindIntents must run
 * for any state to appear, since the relay starts empty.
 */
package io.aldefen.phonenumber.presentation

import androidx.lifecycle.viewModelScope
import app.attestation.SafetyNetAttester
import app.auth.mode.AuthMode
import app.auth.state.DeviceAssertionIssuer
import app.auth.state.GetDeviceId
import app.auth.state.SaveDeviceId
import yq.FormField
import app.keystore.IdentityKeyStore
import app.keystore.IdentityKeyType
import app.otp.PhoneNumberValidator
import app.phone.PhoneNumberAction
import app.phone.PhoneNumberError
import app.phone.PhoneNumberPayload
import app.phone.PhoneNumberResult
import app.phone.PhoneNumberViewState
import app.phone.withError
import app.phone.withLoading
import app.phone.withPayload
import analytics.AnalyticsFacade
import auth.challenge.AuthChallengeMapper
import auth.session.CodeChallengeHasher
import auth.session.CodeVerifierGenerator
import auth.session.CodeVerifierSaver
import auth.session.PhoneSessionRequestSender
import auth.session.SessionIdSaver
import auth.session.SessionRequestSender
import core.base.BaseViewModel
import core.remote.result.ApiResult
import com.jakewharton.rxrelay2.BehaviorRelay
import com.yariksoffice.lingver.Lingver
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import io.aldefen.core.common.exceptions.NetworkException
import io.aldefen.core.common.exceptions.UnhandledApiException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.selects.select

internal class PhoneNumberViewModel(
    private val validatePhoneNumber: PhoneNumberValidator,
    private val submitPhoneNumberFromNewDevice: SessionRequestSender,
    private val submitPhoneNumberFromRegisteredDevice: PhoneSessionRequestSender,
    private val persistSessionId: SessionIdSaver,
    private val getDeviceId: GetDeviceId,
    private val persistDeviceId: SaveDeviceId,
    private val generateCodeVerifier: CodeVerifierGenerator,
    private val persistCodeVerifier: CodeVerifierSaver,
    private val shaCodeVerifier: CodeChallengeHasher,
    private val getDeviceAttestationJwsToken: SafetyNetAttester,
    private val signAssertionPayload: DeviceAssertionIssuer,
    private val aldefenKeyStore: IdentityKeyStore,
) : BaseViewModel<PhoneNumberAction, PhoneNumberViewState>() {

    /**
     * Created without a seed value, so subscribers get nothing until the first result is reduced;
     * after that, a new subscriber receives the latest state at once.
     */
    private val state: BehaviorRelay<PhoneNumberViewState> = BehaviorRelay.create()
    override fun states(): BehaviorRelay<PhoneNumberViewState> = state

    override fun bindIntents(intents: Observable<PhoneNumberAction>) {
        val action = intents.ofType<PhoneNumberAction.SubmitPhoneNumber>()

        // Only SubmitPhoneNumber actions reach here, and the block's return value is the result
        // for that submission. Done is passed to mapToResult, and the reducer below turns Done
        // into a loading state.
        val actionToResult = action.asFlow().produceIn(viewModelScope).mapToResult(PhoneNumberResult.Done) {
            // An invalid number stops before any attestation, key or network work and ends as a
            // Dismissed error in the reducer.
            if (!validatePhoneNumber.isValidPhoneNumber(it.countryCode, it.phoneNumber)) {
                return@mapToResult PhoneNumberResult.Failure.Unknown
            }

            // getting required data to receive jwstoken
            val attestationResult = getDeviceAttestationJwsToken.attest()
            when (attestationResult) {
                // Idle is reported as a network failure, which the reducer shows as Retry; any
                // other non-success result becomes an unhandled error, shown as Cancelled.
                SafetyNetAttester.AttestationResult.Idle -> return@mapToResult PhoneNumberResult.Failure.ExceptionError(NetworkException.NETWORK_ERROR)
                is SafetyNetAttester.AttestationResult.Success -> {}
                else -> return@mapToResult PhoneNumberResult.Failure.ExceptionError(UnhandledApiException.UNHANDLED_API_ERROR)
            }

            // The verifier is saved before it is hashed; only the derived challenge goes into the
            // request.
            val codeVerifier = generateCodeVerifier.generate().also { persistCodeVerifier.saveCodeVerifier(it) }
            val codeChallenge = shaCodeVerifier.computeChallenge(codeVerifier)

            val deviceId = getDeviceId.getDeviceId()
            val result = when (deviceId) {
                // A missing or empty stored id means this device has no registration yet, so it
                // must present its identity key. A missing DEVICE_IDENTITY key throws instead of
                // producing a Failure result.
                null, "" -> {
                    val deviceIdentityKey =
                        aldefenKeyStore.getJwk(IdentityKeyType.DEVICE_IDENTITY)
                            ?: throw IllegalArgumentException("key of type DEVICE_IDENTITY can't be null!")

                    /* We send the owner identity key if Biometric Authentication is available,
                    * otherwise we don't send it to backend */
                    val ownerIdentityKey = if (it.biometricAvailable) {
                         aldefenKeyStore.getJwk(IdentityKeyType.OWNER_IDENTITY)
                    } else {
                        null
                    }

                    // The Success cast in the arguments holds because the attestation check above
                    // has already returned for every other result. The language code comes from
                    // the locale Lingver currently holds.
                    submitPhoneNumberFromNewDevice.sendSessionRequest(
                        countryCode = it.countryCode,
                        phoneNumber = it.phoneNumber,
                        codeChallenge = codeChallenge,
                        attestationToken = (attestationResult as SafetyNetAttester.AttestationResult.Success).jwsToken,
                        b64JWKT = deviceIdentityKey,
                        b64DeviceKey = ownerIdentityKey,
                        lostAccessToNumber = false,
                        languageCode = Lingver.getInstance().getLocale().language
                    )
                }
                else -> {
                    // A known device proves itself with an assertion built from its stored id
                    // instead of sending identity keys.
                    submitPhoneNumberFromRegisteredDevice.sendSessionRequest(
                        countryCode = it.countryCode,
                        phoneNumber = it.phoneNumber,
                        codeChallenge = codeChallenge,
                        attestationToken = (attestationResult as SafetyNetAttester.AttestationResult.Success).jwsToken,
                        assertion = signAssertionPayload.createAssertion(deviceId),
                        deviceId = deviceId,
                        lostAccessToNumber = false,
                        languageCode = Lingver.getInstance().getLocale().language
                    )
                }
            }

            when (result) {
                is ApiResult.Success -> {
                    val response = result.body
                    // Both ids from the response are saved before branching on the mode, so they
                    // are stored even when a branch below throws.
                    persistSessionId.saveSessionId(response.authSessionId)
                    persistDeviceId.save(response.deviceId)
                    when (response.sessionType) {
                        AuthMode.SIGN_UP -> {
                            AnalyticsFacade.trackEvent("Sign Up Started")
                            AnalyticsFacade.trackEventInFirebase("Sign Up Started")
                            // The full number is plain string concatenation, e.g. countryCode
                            // "+49" and phoneNumber "1512345" give "+491512345".
                            PhoneNumberResult.Destination.NewUser(it.countryCode.plus(it.phoneNumber))
                        }
                        AuthMode.LOGIN -> {
                            AnalyticsFacade.trackEvent("Sign In Started")
                            AnalyticsFacade.trackEventInFirebase("Sign In Started")
                            // A login response must carry a question; if it is null,
                            // requireNotNull throws IllegalArgumentException.
                            PhoneNumberResult.Destination.RegisteredUser(
                                AuthChallengeMapper.toAuthStep(requireNotNull(response.question)),
                            )
                        }
                        AuthMode.LOST_MOBILE_NUMBER_ACCESS -> {
                            // Both requests above always send lostAccessToNumber = false, so this
                            // mode is treated as impossible here and throws.
                            throw IllegalStateException("LOST_MOBILE_NUMBER_ACCESS should not be here")
                        }
                    }
                }
                is ApiResult.ApiError -> {
                    val errors = result.body
                    // Only the first detail tied to the phone-number field is used. An empty
                    // details list, or one with no such field, falls through to the generic
                    // unhandled error.
                    val fieldError = errors.details.firstOrNull { error ->
                        error.fieldType == FormField.PHONE_NUMBER
                    }

                    if (fieldError != null) {
                        PhoneNumberResult.Failure.ApiError(fieldError.userMessage)
                    } else {
                        PhoneNumberResult.Failure.ExceptionError(UnhandledApiException.UNHANDLED_API_ERROR)
                    }
                }
                is ApiResult.NetworkError -> {
                    PhoneNumberResult.Failure.ExceptionError(NetworkException.NETWORK_ERROR)
                }
                is ApiResult.UnknownError -> {
                    PhoneNumberResult.Failure.ExceptionError(UnhandledApiException.UNHANDLED_API_ERROR)
                }
            }
        }
        viewModelScope.launch {
            // Each result is applied to this local copy of the previous state rather than to a
            // fresh one, so fields set by earlier results carry over.
            var viewState = PhoneNumberViewState()
            while (isActive) {
                // select with the single onReceive clause suspends until the next result arrives
                // from the mapped channel.
                viewState = select<PhoneNumberViewState> {
                    actionToResult.onReceive {
                        when (it) {
                            // Done marks the submission as loading; the other results replace it
                            // with a payload or an error.
                            PhoneNumberResult.Done -> viewState.withLoading()
                            is PhoneNumberResult.Destination.NewUser -> {
                                viewState.withPayload(PhoneNumberPayload.NewUser(it.phoneNumber))
                            }
                            is PhoneNumberResult.Destination.RegisteredUser -> {
                                viewState.withPayload(PhoneNumberPayload.RegisteredUser(it.authChallenge))
                            }
                            is PhoneNumberResult.Failure.ApiError -> {
                                viewState.withError(PhoneNumberError.ApiError(it.message))
                            }
                            is PhoneNumberResult.Failure.Unknown -> {
                                viewState.withError(PhoneNumberError.Dismissed)
                            }
                            is PhoneNumberResult.Failure.ExceptionError -> {
                                // Only the two exception types created in the mapping above are
                                // expected. Any other exception type throws inside this reducer
                                // coroutine.
                                viewState.withError(
                                    when (it.exception) {
                                        is NetworkException -> PhoneNumberError.Retry
                                        is UnhandledApiException -> PhoneNumberError.Cancelled
                                        else -> throw IllegalStateException("${it.exception} not expected")
                                    },
                                )
                            }
                        }
                    }
                }
                // Every reduced state is published, including one equal to the last, because a
                // BehaviorRelay does not filter repeated values.
                state.accept(viewState)
            }
        }
    }
}
