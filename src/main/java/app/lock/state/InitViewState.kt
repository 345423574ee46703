/*
 * Initial lock screen load state, whose payload holds a first name and remaining attempts;
 * failures carry no detail.
 */
package app.lock.state

import mvi.MviViewState

data class InitViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: InitialViewStatePayload? = null,
    override val error: Unit? = null,
) : MviViewState<InitialViewStatePayload, Unit>(status, payload, error)
