/*
 * State transitions for NorteVioViewState: loading and success clear any error, while failure
 * keeps the last payload.
 */
package app.nortevio

import auth.challenge.Challenge
import mvi.MviViewState.LoadStatus

fun NorteVioViewState.setLoading() = copy(status = LoadStatus.LOADING, error = null)

fun NorteVioViewState.setSuccess(payload: Challenge) =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)

fun NorteVioViewState.setFailure(error: NorteVioError) = copy(status = LoadStatus.FAILURE, error = error)
