/*
 * Marks the selected-bank state loaded with the given payload, clearing any earlier error.
 */
package app.banktransfer

import mvi.MviViewState

fun SelectedBankViewState.withPayload(payload: SelectedBankState) = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null,
)
