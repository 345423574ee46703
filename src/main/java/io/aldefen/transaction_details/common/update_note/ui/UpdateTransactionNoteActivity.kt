/*
 * Lets the user edit the note of one transaction, taking the transaction id and current note from
 * its launch intent. Each click on the update button becomes an action holding the id and the
 * edited text, and view states from the view model are drawn in render. While loading, the button
 * shows progress and the text field is locked; once a state arrives, the updated transaction is
 * returned as the result and the screen closes.
 */
package io.aldefen.transaction_details.common.update_note.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import io.aldefen.transaction_details.R
import io.aldefen.transaction_details.common.update_note.presentation.UpdateTransactionNoteViewModel
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.activity_update_transaction_note.*
import updatenote.UpdateNoteAction
import updatenote.UpdateNoteViewState
import io.reactivex.Observable

internal class UpdateTransactionNoteActivity :
    UpdateTransactionNoteBaseActivity<UpdateNoteAction, UpdateNoteViewState>() {

    private val noteViewModel: UpdateTransactionNoteViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_update_transaction_note

    override fun intents(): Observable<UpdateNoteAction> {
        // The id extra is required, so launching without it throws here rather than sending
        // actions with no id.
        val transactionId = intent.getStringExtra("TRANSACTION_ID_EXTRA")
            ?: throw IllegalArgumentException("Please use UpdateTransactionNoteActivity#newIntent to get intent for UpdateTransactionNoteActivity")

        // The note extra is optional; a missing one leaves the field empty.
        val currentNote = intent.getStringExtra("TRANSACTION_CURRENT_NOTE_EXTRA")

        noteEditText.setText(currentNote)

        // Every click on the update button emits an action carrying the edited note
        return update_btn.clicks().map {
            UpdateNoteAction(transactionId, noteEditText.text.toString())
        }
    }

    override fun getViewModel(): UpdateTransactionNoteViewModel = noteViewModel

    override fun render(viewState: UpdateNoteViewState) {
        viewState.consume {

            onLoading { isLoading ->
                if(isLoading) {
                    update_btn.startLoading()
                    noteEditText.isEnabled = false
                } else {
                    update_btn.stopLoading()
                    noteEditText.isEnabled = true
                }
            }

            onState {
                // Send updated transaction back to previous screen
                setResult(Activity.RESULT_OK, Intent().putExtra("UPDATED_TRANSACTION_EXTRA", it))
                // Finishing straight after setResult hands the updated transaction back at once.
                finish()
            }

            onEvent {

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Focusing and selecting the whole note lets the first keystroke replace the existing
        // text.
        noteEditText.requestFocus()
        noteEditText.selectAll()
    }

    companion object
}
