package io.aldefen.transaction_details.common.update_note.ui

import android.content.Context
import android.content.Intent

/** Opens the note editor for [transactionId], prefilled with [currentNote]. */
internal fun UpdateTransactionNoteActivity.Companion.newIntent(context: Context, transactionId: String, currentNote: String?): Intent =
    Intent(context, UpdateTransactionNoteActivity::class.java)
        .putExtra("TRANSACTION_ID_EXTRA", transactionId)
        .putExtra("TRANSACTION_CURRENT_NOTE_EXTRA", currentNote)
