/*
 * Hands out a new EventChannels instance on each createDecoder call.
 */
package scanner

import app.channels.EventChannels

object ScannerFactory {

    fun createDecoder(): EventChannels {
        return EventChannels()
    }
}
