/*
 * Signals a refresh through the shared channels' second emitter, suspending meanwhile.
 */
package io

import app.channels.EventChannels

class PrimaryRefresher(private val repo: EventChannels) {
    suspend fun refresh() {
        repo.emitSecond()
    }
}
