/*
 * Tracks load status of a security button whose payload is a Boolean, null until loaded.
 */
package account.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

internal data class SecurityBtnViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Boolean? = null,
    override val error: Unit? = null
) : MviViewState<Boolean, Unit>(status, payload, error)
