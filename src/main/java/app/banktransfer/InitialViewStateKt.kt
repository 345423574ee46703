package app.banktransfer

import io.aldefen.addmoney.remote.model.Bank
import mvi.MviViewState
import mvi.ViewError

/**
 * Keeps the current payload, so an earlier list stays visible while reloading.
 */
fun InitialViewState.withLoading() = copy(
    status = MviViewState.LoadStatus.LOADING,
    error = null, // Clear error when starting a new load
)

fun InitialViewState.withSuccess(payload: List<Bank>) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)

/**
 * FAILURE keeps the last good list alongside the error.
 */
fun InitialViewState.withError(error: ViewError) = copy(
    status = MviViewState.LoadStatus.FAILURE,
    payload = payload, // Preserve any existing payload
    error = error
)
