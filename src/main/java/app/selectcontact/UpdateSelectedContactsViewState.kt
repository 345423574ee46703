package app.selectcontact

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import app.viewmodel.Unit

/**
 * Error type is app.viewmodel.Unit, imported in place of kotlin.Unit.
 */
data class UpdateSelectedContactsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: SelectedContactsPayload? = null,
    override val error: Unit? = null
) : MviViewState<SelectedContactsPayload, Unit>(status, payload, error)
