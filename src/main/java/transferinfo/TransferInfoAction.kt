/*
 * Intents for the transfer info screen; Empty, carrying no data, is the only one.
 */
package transferinfo

import mvi.ViewIntent

sealed interface TransferInfoAction : ViewIntent {
    object Empty : TransferInfoAction
}
