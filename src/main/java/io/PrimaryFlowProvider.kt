/*
 * Exposes the second event channel as a flow; concurrent collectors split its events.
 */
package io

import app.channels.EventChannels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class PrimaryFlowProvider(
    private val repo: EventChannels
) {
    val flow: Flow<Unit> get() = repo.secondChannelFlow().receiveAsFlow()
}
