/*
 * Moves a splash state to SUCCESS with the given payload and clears any earlier error.
 */
package splash.state

import mvi.MviViewState

fun SplashViewState.withSuccess(payload: SplashPayload): SplashViewState =
    copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
