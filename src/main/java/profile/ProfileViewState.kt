/*
 * Profile screen state that starts idle and empty; its Unit error carries no details, only whether
 * an error is present.
 */
package profile

import mvi.MviViewState

internal data class ProfileViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: ProfilePayload? = null,
    override val error: Unit? = null,
) : MviViewState<ProfilePayload, Unit>(status, payload, error)
