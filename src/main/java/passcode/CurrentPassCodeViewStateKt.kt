/*
 * Phase changes for the current-passcode state, each made by copying: loading and failure keep the
 * prior payload, and success replaces it with the given one.
 */
package passcode

import mvi.MviViewState
import mvi.ViewError

fun CurrentPassCodeViewState.withLoading(): CurrentPassCodeViewState =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        payload = this.payload,
        error = null
    )

fun CurrentPassCodeViewState.withSuccess(payload: CurrentPasscodePayload): CurrentPassCodeViewState =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )

/**
 * The old payload stays, so a SUCCESS holding 6 digits followed by a failure still exposes those 6
 * digits.
 */
fun CurrentPassCodeViewState.withFailure(error: ViewError): CurrentPassCodeViewState =
    copy(
        status = MviViewState.LoadStatus.FAILURE,
        payload = this.payload,
        error = error
    )
