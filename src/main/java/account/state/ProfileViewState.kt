/*
 * Holds load status for a profile screen, whose payload is a ProfilePayload and whose error is a
 * Unit marker.
 */
package account.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

internal data class ProfileViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ProfilePayload? = null,
    override val error: Unit? = null
) : MviViewState<ProfilePayload, Unit>(
    status,
    payload,
    error
)
