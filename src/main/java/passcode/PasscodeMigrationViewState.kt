/*
 * Migration load state: the payload is a Boolean result, and the error carries no detail, only
 * Unit.
 */
package passcode

import mvi.MviViewState

data class PasscodeMigrationViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Boolean? = null,
    override val error: Unit? = null
): MviViewState<Boolean, Unit>(status, payload, error)
