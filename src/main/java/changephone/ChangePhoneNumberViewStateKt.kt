package changephone

import mvi.MviViewState.LoadStatus

/**
 * Clears any earlier error but keeps the previous payload while the request runs.
 */
fun ChangePhoneNumberViewState.showLoading() = copy(
    status = LoadStatus.LOADING,
    error = null,
)

fun ChangePhoneNumberViewState.showSuccess(payload: String) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)

// Keeps the last payload so the screen can still show it next to the error.
fun ChangePhoneNumberViewState.showFailure(error: ChangePhoneNumberError) = copy(
    status = LoadStatus.FAILURE,
    error = error,
)
