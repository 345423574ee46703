package app.selectcontact

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.viewmodel.Unit

/**
 * Unit here is app.viewmodel.Unit from the import, not kotlin.Unit.
 */
data class SearchViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: SearchPayload? = null,
    override val error: Unit? = null
) : MviViewState<SearchPayload, Unit>(status, payload, error)
