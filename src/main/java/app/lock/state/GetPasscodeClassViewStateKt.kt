/*
 * Transition helpers for the passcode-class sub-state; each returns a new copy, so callers must
 * store the result.
 */
package app.lock.state

import io.aldefen.profile.data.remote.PasscodeChallengeStep
import mvi.MviViewState
import mvi.ViewError

fun GetPasscodeClassViewState.withLoading() =
    copy(
        status = MviViewState.LoadStatus.LOADING,
        error = null,
    )

fun GetPasscodeClassViewState.withSuccess(payload: PasscodeChallengeStep.PassCodeClass) =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )

/**
 * Keeps the previous payload, so a failed reload still exposes the last loaded class.
 */
fun GetPasscodeClassViewState.withFailure(error: ViewError) =
    copy(
        status = MviViewState.LoadStatus.FAILURE,
        error = error
    )
