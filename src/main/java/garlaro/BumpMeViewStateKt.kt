/*
 * Copy helpers that move BumpMeViewState into loading, success or failure. Loading and success
 * clear the error, and failure keeps the last payload.
 */
package garlaro

import mvi.MviViewState.LoadStatus
import mvi.ViewError

fun BumpMeViewState.setLoading(): BumpMeViewState = copy(
    status = LoadStatus.LOADING,
    payload = this.payload,
    error = null,
)

/**
 * Stores Unit as payload, so it stays non-null through later loading or failure.
 */
fun BumpMeViewState.setSuccess(): BumpMeViewState = copy(
    status = LoadStatus.SUCCESS,
    payload = Unit,
    error = null,
)

fun BumpMeViewState.setFailure(error: ViewError): BumpMeViewState = copy(
    status = LoadStatus.FAILURE,
    payload = this.payload,
    error = error,
)
