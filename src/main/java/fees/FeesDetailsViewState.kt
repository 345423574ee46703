/*
 * Immutable load state for the fees details list: status starts at IDLE, the payload holds the
 * list items and the error holds a ViewError.
 */
package fees

import io.aldefen.profile.fees.FeesListItem
import mvi.MviViewState
import mvi.ViewError

data class FeesDetailsViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<FeesListItem>? = null,
    override val error: ViewError? = null
) : MviViewState<List<FeesListItem>, ViewError>(status, payload, error)
