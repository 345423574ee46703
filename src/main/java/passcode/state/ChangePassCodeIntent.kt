/*
 * Carries a new passcode and a session id for a passcode change.
 */
package passcode.state

import mvi.ViewIntent

internal data class ChangePassCodeIntent(val passCode: String, val sessionId: String) : ViewIntent
