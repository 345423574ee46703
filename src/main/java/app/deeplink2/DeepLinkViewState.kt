/*
 * Deep-link screen state that starts idle with no payload, and whose error slot carries only Unit.
 */
package app.deeplink2

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class DeepLinkViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Payload? = null,
    override val error: Unit? = null
) : MviViewState<Payload, Unit>(
    status,
    payload,
    error,
)
