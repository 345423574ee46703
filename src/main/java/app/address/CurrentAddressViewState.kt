/*
 * Current-address view state: a load status with an optional AddressState payload or ViewError,
 * idle and empty by default.
 */
package app.address

import mvi.MviViewState
import mvi.ViewError

data class CurrentAddressViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: AddressState? = null,
    override val error: ViewError? = null,
) : MviViewState<AddressState, ViewError>(status, payload, error)
