/*
 * Status transitions for the address-entry state. Success replaces the payload, while loading and
 * failure keep the previous payload. Only failure sets an error; the other two clear it.
 */
package app.address

import mvi.MviViewState
import mvi.ViewError

public inline fun EnterAddressViewState.withSuccess(payload: CardAddressAction): EnterAddressViewState = this.copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)

public inline fun EnterAddressViewState.withLoading(): EnterAddressViewState = this.copy(status = MviViewState.LoadStatus.LOADING, payload = this.payload, error = null)

public inline fun EnterAddressViewState.withFailure(error: ViewError): EnterAddressViewState = this.copy(status = MviViewState.LoadStatus.FAILURE, payload = this.payload, error = error)
