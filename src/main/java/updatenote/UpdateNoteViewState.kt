package updatenote

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError
import transactions.ui.TransactionUiItem

/** Saving a note: its payload is the transaction as the server returns it with the note. */
internal data class UpdateNoteViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: TransactionUiItem.PaymentItem? = null,
    override val error: ViewError? = null,
) : MviViewState<TransactionUiItem.PaymentItem, ViewError>(status, payload, error)
