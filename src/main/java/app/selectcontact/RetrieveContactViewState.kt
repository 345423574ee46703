/*
 * Holds contact-retrieval state as a load status plus an optional payload and error; the defaults
 * give an idle, empty state.
 */
package app.selectcontact

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class RetrieveContactViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: RetrieveContactPayload? = null,
    override val error: ViewError? = null
) : MviViewState<RetrieveContactPayload, ViewError>(status, payload, error)
