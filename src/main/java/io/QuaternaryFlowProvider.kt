package io

import app.channels.EventChannels
import kotlinx.coroutines.flow.Flow

class QuaternaryFlowProvider(
    private val repo: EventChannels
) {
    val flow: Flow<Unit> get() = repo.fourthChannelFlow
}
