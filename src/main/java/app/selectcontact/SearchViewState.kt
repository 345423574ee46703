package app.selectcontact

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

/**
 * The error is Unit: a failed search carries no detail.
 */
data class SearchViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: SearchPayload? = null,
    override val error: Unit? = null
) : MviViewState<SearchPayload, Unit>(status, payload, error)
