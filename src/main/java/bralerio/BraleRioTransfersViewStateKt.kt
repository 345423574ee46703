/*
 * Returns a copy marked SUCCESS, with the given transfers as payload and any earlier error
 * cleared.
 */
package bralerio

import app.bralerio.BraleRioTransfersViewState
import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import mvi.MviViewState.LoadStatus

fun BraleRioTransfersViewState.setSuccess(transfers: List<BraleRioUiItem>) =
    copy(status = LoadStatus.SUCCESS, payload = transfers, error = null)
