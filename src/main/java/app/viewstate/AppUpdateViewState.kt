package app.viewstate

import mvi.MviViewState

/**
 * @property payload AppUpdatePayload specifies the state of the app update.
 */
internal data class AppUpdateViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: AppUpdatePayload? = null,
    override val error: Unit? = null
) : MviViewState<AppUpdatePayload, Unit>(status, payload, error)
