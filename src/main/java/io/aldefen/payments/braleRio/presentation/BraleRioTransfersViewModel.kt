/*
 * Reduces each Init intent to a new view state by calling setSuccess with the transfers it
 * carries, starting from a default BraleRioTransfersViewState.
 */
package io.aldefen.payments.braleRio.presentation

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import app.bralerio.BraleRioTransfersIntent
import app.bralerio.BraleRioTransfersViewState
import bralerio.setSuccess

class BraleRioTransfersViewModel :
    BaseViewModel<BraleRioTransfersIntent, BraleRioTransfersViewState>(
        initialState = BraleRioTransfersViewState()
    ) {
    override suspend fun handleIntent(intents: Flow<BraleRioTransfersIntent>) {
        // collect suspends until the intent flow completes, so handleIntent keeps running for as
        // long as intents can arrive.
        intents
            .collect { intent ->
                when (intent) {
                    is BraleRioTransfersIntent.Init -> setState {
                        setSuccess(intent.p2PTransfers)
                    }
                }
            }
    }
}
