package evribex

import io.aldefen.profile.data.remote.EvriBexResponse
import mvi.MviViewState.LoadStatus
import mvi.ViewError

/**
 * Helper extension function used to reduce verbose state updates when the result
 * of the view state is an error.
 *
 * Usage:
 * ```kotlin
 * val newState = currentViewState.withError(error)
 * ```
 */
fun EvriBexViewState.withError(error: ViewError): EvriBexViewState = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)

/**
 * Helper extension function used to reduce verbose state updates when the result
 * of the view state is successful.
 *
 * Usage:
 * ```kotlin
 * val newState = currentViewState.withSuccess(payload)
 * ```
 */
fun EvriBexViewState.withSuccess(payload: EvriBexResponse) = copy(
    status = LoadStatus.SUCCESS,
    payload = payload,
    error = null
)

/**
 * Helper extension function used to reduce verbose state updates when the result
 * of the view state is loading.
 *
 * Usage:
 * ```kotlin
 * val newState = currentViewState.withLoading()
 * ```
 */
fun EvriBexViewState.withLoading() = copy(
    status = LoadStatus.LOADING,
    payload = payload,
    error = null
)
