package updatenote

import mvi.ViewIntent

/** The user saves [note] on the transaction [transactionId]. */
data class UpdateNoteAction(val transactionId: String, val note: String) : ViewIntent
