/*
 * Outcomes of saving a note: still in progress, the payment item returned with the note, or the
 * thrown failure.
 */
package updatenote

import mvi.MviResult
import transactions.ui.TransactionUiItem

internal sealed class UpdateNoteResult : MviResult {
    object Loading : UpdateNoteResult()
    data class Success(val item: TransactionUiItem.PaymentItem) : UpdateNoteResult()
    data class Error(val error: Throwable) : UpdateNoteResult()
}
