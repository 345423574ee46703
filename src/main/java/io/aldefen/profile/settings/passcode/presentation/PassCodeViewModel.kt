package io.aldefen.profile.settings.passcode.presentation

import app.attestation.SafetyNetAttester
import attestation.jwsTokenOrNull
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

class PassCodeViewModel(
    private val getDeviceId: GetDeviceId,
    private val getDeviceAttestationJwsToken: SafetyNetAttester,
    private val initiateChangePhoneNumber: InitiatePassCodeUpdateUseCase,
    private val initiateChangePassCode: InitiatePassCodeUpdate,
    private val signAssertionPayload: DeviceAssertionIssuer,
    private val defaultSharedPrefWrapper: SynchronizedPrefs
) : BaseViewModel<CurrentPassCodeIntent, PassCodeViewState>(PassCodeViewState()) {

    override suspend fun processIntents(intents: Flow<CurrentPassCodeIntent>) {
        intents.collect { intent ->
            when (intent) {
                is CurrentPassCodeIntent.PassCodeChange -> {
                    // Loading is set before the device id and attestation calls, so the UI shows
                    // progress while they run.
                    reduceState { copy(currentPassCodeViewState = state.currentPassCodeViewState.withLoading()) }
                    val deviceId = getDeviceId.deviceId()
                    val jwsToken = getDeviceAttestationJwsToken.attest().jwsTokenOrNull()
                    // Both values are required by either use case; a failure ends only this
                    // intent, and return@collect keeps collecting later ones.
                    if (deviceId == null || jwsToken == null) {
                        reduceState { copy(currentPassCodeViewState = state.currentPassCodeViewState.withFailure(ViewError.UnknownError)) }
                        return@collect
                    }
                    // The assertion is signed over the same device id that is sent alongside it.
                    val signedRequestPayload = signAssertionPayload.createAssertion(deviceId)

                    // Both change types take identical arguments; only the use case that receives
                    // them differs.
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
                    val newState = when (changeResult) {
                        is ApiResult.Success -> {

                            // Both flags default to false, so with neither stored the length is 6;
                            // only migrated=false with skip=true gives 4.
                            val isMigrationEnabled = defaultSharedPrefWrapper.booleanPrefs("IS_4_DIGITS_PASSCODE_MIGRATED", false)
                            val isSkipForThisSessionEnabled = defaultSharedPrefWrapper.booleanPrefs("IS_4_DIGITS_PASSCODE_MIGRATION_DISABLE", false)

                            // Keep the 4-digit length only while not migrated and migration is disabled
                            val passCodeLength = if (!isMigrationEnabled && isSkipForThisSessionEnabled) 4 else 6

                            // The response's session id travels with the passcode length so the
                            // next step uses both.
                            state.currentPassCodeViewState.withSuccess(CurrentPasscodePayload(changeResult.body.sessionId, passCodeLength))
                        }

                        is ApiResult.ApiError -> state.currentPassCodeViewState.withFailure(ViewError.ApiError(changeResult.body.userMessage))
                        is ApiResult.NetworkError -> state.currentPassCodeViewState.withFailure(ViewError.EmptyError)
                        is ApiResult.UnknownError -> state.currentPassCodeViewState.withFailure(ViewError.UnknownError)
                    }
                    // One state write covers every outcome, replacing the loading state set above.
                    reduceState { copy(currentPassCodeViewState = newState) }
                }
                CurrentPassCodeIntent.Cancel -> {
                    // Cancel only reports the stored migration flag; it makes no network call.
                    reduceState { copy(passcodeMigrationViewState = state.passcodeMigrationViewState.withLoading()) }
                    val isMigrationEnabled = defaultSharedPrefWrapper.booleanPrefs("IS_4_DIGITS_PASSCODE_MIGRATED")
                    reduceState { copy(passcodeMigrationViewState = state.passcodeMigrationViewState.withSuccess(isMigrationEnabled)) }
                }
            }
        }
    }
}
