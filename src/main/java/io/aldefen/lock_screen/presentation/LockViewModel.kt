/*
 * Turns each incoming LockAction into a use-case call and writes the outcome into one slice of
 * LockViewState: passcode unlock, biometric availability, the biometric preference, logout,
 * passcode challenge class and initial screen data. Intents are handled one at a time. The
 * passcode and challenge flows first mark their slice as loading, then suspend on the use case.
 * They then rebuild that slice from a fresh getState() and store it with setState, so other slices
 * written in the meantime are kept.
 */
package io.aldefen.lock_screen.presentation

import app.auth.state.SaveBiometricState
import app.lock.state.InitialViewStatePayload
import app.lock.state.LockAction
import app.lock.state.LockViewState
import app.lock.state.PaymentError
import app.lock.state.setFailure
import app.lock.state.setLoading
import app.lock.state.setSuccess
import app.lock.state.withFailure
import app.lock.state.withLoading
import app.lock.state.withSuccess
import app.lockscreen2.CanUseBiometricUnlock
import app.lockscreen2.CanUseBiometricUseCase
import app.lockscreen2.GetUserFirstName
import app.lockscreen2.LogoutUseCase
import app.lockscreen2.RemainingUnlockAttempts
import app.lockscreen2.UnlockApp
import app.lockscreen2.UnlockResult
import app.profile.usecase.PasscodeChallengeFetcher
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError

/**
 * Starts from an empty LockViewState and changes it only through setState inside handleIntent.
 */
class LockViewModel(
    private val getUserFirstName: GetUserFirstName,
    private val unlockApp: UnlockApp,
    private val canAskForBiometricUseCase: CanUseBiometricUnlock,
    private val canUseBiometricUseCase: CanUseBiometricUseCase,
    private val setBiometricPermissionState: SaveBiometricState,
    private val logout: LogoutUseCase,
    private val getPasscodeClass: PasscodeChallengeFetcher,
    private val getRemainingPasscodeAttempts: RemainingUnlockAttempts
) : BaseViewModel<LockAction, LockViewState>(
    LockViewState()
) {
    /**
     * collect handles intents in order, so a new action waits until every suspending call of the
     * previous one has returned.
     */
    override suspend fun handleIntent(intents: Flow<LockAction>) {
        intents.collect { value ->
            when (value) {
                is LockAction.EnterPassCodeAction -> {
                    // The loading flag is written before unlockApp suspends, so the UI can show
                    // progress while the passcode is checked.
                    setState { copy(passCodeViewState = passCodeViewState.setLoading()) }
                    val result = unlockApp(
                        passcodeRaw = value.passCode
                    )
                    // Used as an expression, this when must cover every UnlockResult. Each result
                    // becomes either a success or a failure carrying a PaymentError.
                    val passCodeState = when (result) {
                        // The success payload is the answer of canUse for the device's biometric
                        // availability sent with the action. The UI can use it to decide whether
                        // to offer enabling biometrics after unlocking.
                        UnlockResult.Unlocked -> getState().passCodeViewState.setSuccess(
                            success = canAskForBiometricUseCase.canUse(value.biometricAvailable)
                        )

                        is UnlockResult.LocalAuthenticationError -> getState().passCodeViewState.setFailure(
                            PaymentError.ObnoFenVerificationFailure(result.remainingNumberOfAttempts)
                        )

                        UnlockResult.TooManyAttempts -> getState().passCodeViewState.setFailure(
                            PaymentError.NetworkError
                        )

                        is UnlockResult.ApiError -> getState().passCodeViewState.setFailure(
                            PaymentError.ApiError(result.response.userMessage)
                        )

                        UnlockResult.Cancelled -> {
                            getState().passCodeViewState.setFailure(PaymentError.Unauthorized)
                        }

                        UnlockResult.Unsupported -> getState().passCodeViewState.setFailure(
                            PaymentError.Timeout
                        )
                    }
                    // The mapped passcode state is written in a single step, which replaces the
                    // loading state set above.
                    setState { copy(passCodeViewState = passCodeState) }
                }

                LockAction.LogoutAction -> {
                    // Only the biometric slice changes here. Its success payload is the boolean
                    // returned by the use case.
                    val ableToUseBiometric = canUseBiometricUseCase()
                    val result = getState().biometricViewState.withSuccess(
                        payload = ableToUseBiometric
                    )
                    setState { copy(biometricViewState = result) }
                }

                is LockAction.SetBiometricStateAction -> {
                    // Only saves the preference. No view state is updated, so the UI gets no
                    // confirmation from this action.
                    setBiometricPermissionState.save(value.enable)
                }

                is LockAction.SubmitAction -> {
                    // logout() finishes before the success state is written, so observers see
                    // logout success only after the call returns.
                    logout()
                    val logoutState = getState().logoutViewState.withSuccess()
                    setState { copy(logoutViewState = logoutState) }
                }

                LockAction.ResetAction -> {
                    // Sets this slice to loading before the network fetch so the UI can show
                    // progress.
                    setState { copy(passcodeClassViewState = passcodeClassViewState.withLoading()) }
                    // Each ApiResult case ends as exactly one slice state: success carries
                    // passcodeClass, and API errors carry the server's userMessage. Network errors
                    // become EmptyError and anything else becomes UnknownError.
                    val passcodeClassState = when (val response = getPasscodeClass.fetchPasscodeChallenge()) {
                        is ApiResult.ApiError -> {
                            val body = response.body as GenericErrorResponse
                            getState().passcodeClassViewState.withFailure(ViewError.ApiError(body.userMessage))
                        }

                        is ApiResult.Success -> {
                            val body = response.body as PasscodeChallengeStep
                            getState().passcodeClassViewState.withSuccess(body.passcodeClass)
                        }

                        is ApiResult.NetworkError -> {
                            getState().passcodeClassViewState.withFailure(ViewError.EmptyError)
                        }

                        is ApiResult.UnknownError -> {
                            getState().passcodeClassViewState.withFailure(ViewError.UnknownError)
                        }
                    }

                    // Written once after the branch, which replaces the loading state.
                    setState { copy(passcodeClassViewState = passcodeClassState) }
                }

                LockAction.RetryAction -> {
                    // Both values are read before any state change. If the first name is null,
                    // initViewState is left as it was, and the attempt count read here goes
                    // unused.
                    val firstName = getUserFirstName()
                    val remainingPasscodeAttempts = getRemainingPasscodeAttempts.getRemainingAttempts()
                    firstName?.let {
                        setState {
                            copy(
                                initViewState = initViewState.withSuccess(
                                    payload = InitialViewStatePayload(
                                        firstName,
                                        remainingPasscodeAttempts
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
