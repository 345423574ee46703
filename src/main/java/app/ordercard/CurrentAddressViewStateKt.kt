/*
 * Returns a copy marked SUCCESS that holds the given address and has any error cleared.
 */
package app.ordercard

import app.models.ui.AddressUiModel
import mvi.MviViewState

fun CurrentAddressViewState.setSuccess(payload: AddressUiModel) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
