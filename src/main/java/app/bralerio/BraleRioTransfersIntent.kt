/*
 * A single intent that seeds the transfers screen with items already mapped for display.
 */
package app.bralerio

import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import mvi.ViewIntent

sealed interface BraleRioTransfersIntent : ViewIntent {
    data class Init(val p2PTransfers: List<BraleRioUiItem>) : BraleRioTransfersIntent
}
