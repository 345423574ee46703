package io

import app.channels.EventChannels
import kotlinx.coroutines.flow.Flow

class PrimaryFlowProvider(
    private val repo: EventChannels
) {
    val flow: Flow<Unit> get() = repo.secondChannelFlow
}
