/*
 * Models pass code screen intents; the only one carries the entered code.
 */
package passcode.mvi

import mvi.ViewIntent

sealed class PassCodeIntent : ViewIntent {
    data class SubmitPassCodeIntent(val passCode: String) : PassCodeIntent()
}
