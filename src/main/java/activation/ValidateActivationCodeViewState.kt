/*
 * Holds the state of the two code checks and the helpers that move each one through loading,
 * success and failure by copying it, so a screen receives a new state at each step.
 */
package activation

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.IDLE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

/**
 * Checking an activation code; success carries the server's PIN encryption key.
 */
data class ValidateActivationCodeViewState(
    override val status: LoadStatus = IDLE,
    override val payload: String? = null,
    override val error: ViewError? = null,
) : MviViewState<String, ViewError>(status, payload, error)

/**
 * Checking an unnamed card's code with its last four digits; success carries the encryption key.
 */
data class ValidateUnnamedCardActivationCodeViewState(
    override val status: LoadStatus = IDLE,
    override val payload: String? = null,
    override val error: ViewError? = null,
) : MviViewState<String, ViewError>(status, payload, error)

/**
 * Takes the state as an argument, unlike the extension helpers below. Clearing error stops an
 * earlier failure from showing while the new check runs, and any payload is kept.
 */
fun withLoading(state: ValidateActivationCodeViewState) = state.copy(status = LOADING, error = null)

/**
 * Success clears error too, so a retry after a failure leaves no stale error, and the key replaces
 * any earlier payload.
 */
fun ValidateActivationCodeViewState.withSuccess(encryptionKey: String) =
    copy(status = SUCCESS, payload = encryptionKey, error = null)

/**
 * Failure keeps the payload, so a key from an earlier success stays in the state beside the error.
 */
fun ValidateActivationCodeViewState.withFailure(error: ViewError) = copy(status = FAILURE, error = error)

/**
 * The same transitions apply to the unnamed-card check, and the overload is chosen by the
 * parameter's type.
 */
fun withLoading(state: ValidateUnnamedCardActivationCodeViewState) = state.copy(status = LOADING, error = null)

fun ValidateUnnamedCardActivationCodeViewState.withSuccess(encryptionKey: String) =
    copy(status = SUCCESS, payload = encryptionKey, error = null)

fun ValidateUnnamedCardActivationCodeViewState.withFailure(error: ViewError) =
    copy(status = FAILURE, error = error)
