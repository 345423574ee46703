/*
 * Moves a current-address state to SUCCESS with the given payload and clears any error.
 */
package app.address

import mvi.MviViewState

public inline fun CurrentAddressViewState.withSuccess(payload: AddressState): CurrentAddressViewState = this.copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
