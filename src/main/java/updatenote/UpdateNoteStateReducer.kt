/*
 * Maps each note-save outcome onto a copy of the view state; loading and success both clear any
 * earlier error, but only success replaces the payload.
 */
package updatenote

import mvi.MviViewState.LoadStatus
import mvi.ViewError
import transactions.ui.TransactionUiItem

internal object UpdateNoteStateReducer {
    fun loading(state: UpdateNoteViewState) = state.copy(status = LoadStatus.LOADING, error = null)

    fun success(oldState: UpdateNoteViewState, item: TransactionUiItem.PaymentItem) =
        oldState.copy(status = LoadStatus.SUCCESS, payload = item, error = null)

    /** Keeps the last payload beside the error. */
    fun error(oldState: UpdateNoteViewState, error: ViewError) = oldState.copy(status = LoadStatus.FAILURE, error = error)
}
