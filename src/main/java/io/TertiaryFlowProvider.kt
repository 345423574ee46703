package io

import app.channels.EventChannels
import kotlinx.coroutines.flow.Flow

class TertiaryFlowProvider(
    private val repo: EventChannels
) {
    val flow: Flow<Unit> get() = repo.thirdChannelFlow
}
