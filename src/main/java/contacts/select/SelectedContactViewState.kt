/*
 * Load state of the selected-contacts section; it defaults to IDLE with no payload or error and
 * passes all three fields up to MviViewState.
 */
package contacts.select

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class SelectedContactViewState(
	override val status: LoadStatus = LoadStatus.IDLE,
	override val payload: SelectedContactPayload? = null,
	override val error: SelectContactError? = null,
) : MviViewState<SelectedContactPayload, SelectContactError>(status, payload, error)
