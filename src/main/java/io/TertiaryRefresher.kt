/*
 * Signals a refresh through the shared channels' fourth emitter, suspending meanwhile.
 */
package io

import app.channels.EventChannels

class TertiaryRefresher(private val repo: EventChannels) {
    suspend fun refresh() {
        repo.emitFourth()
    }
}
