/*
 * Runs the step that checks the current passcode before either a phone-number change or a passcode
 * change. For a change intent it sets loading, gets a device id and an attestation JWS token,
 * signs an assertion over the device id, and calls one of two use cases chosen by the change type.
 * The API result is then mapped onto currentPassCodeViewState. On success the payload holds the
 * session id and a passcode length taken from two preference flags. Cancel only reads the
 * migration flag and reports it through passcodeMigrationViewState.
 */
package io.aldefen.profile.settings.passcode.presentation

import app.attestation.SafetyNetAttester
import app.attestation.jwsTokenOrNull
import app.ui.base.BaseViewModel
import app.auth.state.DeviceAssertionIssuer
import app.auth.state.GetDeviceId
import mvi.ViewError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import passcode.CurrentPassCodeIntent
import passcode.CurrentPasscodePayload
import passcode.PassCodeViewState
import passcode.withFailure
import passcode.withLoading
import passcode.withSuccess
import profile.passcode.InitiatePassCodeUpdateUseCase
import prefstore.SynchronizedPrefs
import core.remote.result.ApiResult
import app.profile.usecase.InitiatePassCodeUpdate

internal class PassCodeViewModel(
    private val getDeviceId: GetDeviceId,
    private val getDeviceAttestationJwsToken: SafetyNetAttester,
    private val initiateChangePhoneNumber: InitiatePassCodeUpdateUseCase,
    private val initiateChangePassCode: InitiatePassCodeUpdate,
    private val signAssertionPayload: DeviceAssertionIssuer,
    private val defaultSharedPrefWrapper: SynchronizedPrefs
) : BaseViewModel<CurrentPassCodeIntent, PassCodeViewState>(PassCodeViewState()) {

    /**
     * collect handles intents one at a time, so a new intent waits until the suspend calls for the
     * previous one have finished.
     */
    override suspend fun handleIntent(intents: Flow<CurrentPassCodeIntent>) {
        intents.collect { intent ->
            when (intent) {
                is CurrentPassCodeIntent.PassCodeChange -> {
                    setState { copy(currentPassCodeViewState = currentState.currentPassCodeViewState.withLoading()) }
                    val deviceId = getDeviceId.getDeviceId()
                    val jwsToken = getDeviceAttestationJwsToken.attest().jwsTokenOrNull()
                    // If either value is missing, the intent ends with UnknownError and no use
                    // case is called. return@collect skips only this intent; collection goes on.
                    if (deviceId == null || jwsToken == null) {
                        setState { copy(currentPassCodeViewState = currentState.currentPassCodeViewState.withFailure(ViewError.UnknownError)) }
                        return@collect
                    }
                    // The signed assertion is sent together with the raw device id and the token.
                    val signedRequestPayload = signAssertionPayload.createAssertion(deviceId)

                    // Both branches pass the same four arguments; only the use case differs by
                    // ChangeType.
                    val changeResult = when (intent.change) {
                        CurrentPassCodeIntent.PassCodeChange.ChangeType.PHONE_NUMBER -> {
                            initiateChangePhoneNumber.initiatePasscodeUpdate(
                                intent.passCode,
                                deviceId,
                                signedRequestPayload,
                                jwsToken
                            )
                        }

                        CurrentPassCodeIntent.PassCodeChange.ChangeType.PASS_CODE -> initiateChangePassCode.initiatePassCodeUpdate(
                            intent.passCode,
                            deviceId,
                            signedRequestPayload,
                            jwsToken
                        )
                    }
                    // ApiError carries the server's userMessage, NetworkError becomes EmptyError,
                    // and UnknownError stays UnknownError.
                    val newState = when (changeResult) {
                        is ApiResult.Success -> {

                            val isMigrationEnabled = defaultSharedPrefWrapper.getBoolean("IS_4_DIGITS_PASSCODE_MIGRATED", false)
                            // Example: MIGRATED false with MIGRATION_DISABLE true gives length 4;
                            // MIGRATED true, or both flags false, gives 6.
                            val isSkipForThisSessionEnabled = defaultSharedPrefWrapper.getBoolean("IS_4_DIGITS_PASSCODE_MIGRATION_DISABLE", false)

                            // Keep the 4-digit length only while not migrated and migration is disabled
                            val passCodeLength = if (!isMigrationEnabled && isSkipForThisSessionEnabled) 4 else 6

                            currentState.currentPassCodeViewState.withSuccess(CurrentPasscodePayload(changeResult.body.sessionId, passCodeLength))
                        }

                        is ApiResult.ApiError -> currentState.currentPassCodeViewState.withFailure(ViewError.ApiError(changeResult.body.userMessage))
                        is ApiResult.NetworkError -> currentState.currentPassCodeViewState.withFailure(ViewError.EmptyError)
                        is ApiResult.UnknownError -> currentState.currentPassCodeViewState.withFailure(ViewError.UnknownError)
                    }
                    // The new state is built from currentState as read after the suspend calls,
                    // then written in a single setState.
                    setState { copy(currentPassCodeViewState = newState) }
                }
                CurrentPassCodeIntent.Cancel -> {
                    // Loading is followed straight away by success carrying the flag value. This
                    // path has no failure branch.
                    setState { copy(passcodeMigrationViewState = currentState.passcodeMigrationViewState.withLoading()) }
                    val isMigrationEnabled = defaultSharedPrefWrapper.getBoolean("IS_4_DIGITS_PASSCODE_MIGRATED")
                    setState { copy(passcodeMigrationViewState = currentState.passcodeMigrationViewState.withSuccess(isMigrationEnabled)) }
                }
            }
        }
    }
}
