/*
 * Signals a refresh through the shared channels' first emitter, suspending meanwhile.
 */
package io

import app.channels.EventChannels

class SecondaryRefresher(private val repo: EventChannels) {
    suspend fun refresh() {
        repo.emitFirst()
    }
}
