/*
 * Folds intents into state: AddRequests sets the list through withSuccess, and RemoveRequest
 * filters the current list.
 */
package io.aldefen.home.p2pRequests.presentation

import kotlinx.coroutines.flow.Flow
import app.ui.base.BaseViewModel
import p2pstate.P2pRequestsIntent
import app.p2p.state.P2pRequestsViewState
import p2pstate.withSuccess

class P2PRequestsViewModel : BaseViewModel<P2pRequestsIntent, P2pRequestsViewState>(P2pRequestsViewState()) {
    override suspend fun handleIntent(intents: Flow<P2pRequestsIntent>) {
        intents.collect { intent ->
            when (intent) {
                is P2pRequestsIntent.AddRequests -> setState { withSuccess(intent.items) }
                is P2pRequestsIntent.RemoveRequest -> setState {
                    // A null list stays null; an unknown id leaves the items unchanged, although a
                    // copied state is still set.
                    copy(items = items?.filter { it.requestId != intent.id })
                }
            }
        }
    }
}
