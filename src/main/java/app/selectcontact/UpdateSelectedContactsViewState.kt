package app.selectcontact

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import kotlin.Unit

/**
 * The error type is Unit: a failed update carries no detail.
 */
data class UpdateSelectedContactsViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: SelectedContactsPayload? = null,
    override val error: Unit? = null
) : MviViewState<SelectedContactsPayload, Unit>(status, payload, error)
