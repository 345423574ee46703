/*
 * Load status, error and QueueStats payload for the queue data; the payload starts null in the
 * default state.
 */
package garlaro

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class GarlaRoDataViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: QueueStats? = null,
    override val error: ViewError? = null,
) : MviViewState<QueueStats?, ViewError>(status, payload, error)
