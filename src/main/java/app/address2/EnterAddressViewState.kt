/*
 * Load state for entering an address, where the payload is only Unit, set on success. The helpers
 * return copies moved to success, failure or loading.
 */
package app.address2

import mvi.MviViewState
import mvi.ViewError

data class EnterAddressViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)

fun EnterAddressViewState.withSuccess() =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = Unit, error = null)

/**
 * Keeps the existing payload, so a Unit from an earlier success survives a later failure.
 */
fun EnterAddressViewState.withFailure(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, payload = payload, error = error)

fun EnterAddressViewState.withLoading() =
    copy(status = MviViewState.LoadStatus.LOADING, payload = payload, error = null)
