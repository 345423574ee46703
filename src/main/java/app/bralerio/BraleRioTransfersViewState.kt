package app.bralerio

import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import mvi.MviViewState

/** The on-hold transfers shown; nothing fails here, so the error type is Unit. */
data class BraleRioTransfersViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: List<BraleRioUiItem>? = null,
    override val error: Unit? = null,
) : MviViewState<List<BraleRioUiItem>, Unit>(status, payload, error)
