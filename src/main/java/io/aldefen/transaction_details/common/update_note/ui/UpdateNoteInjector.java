/*
 * Component contract UpdateTransactionNoteBaseActivity casts to for injecting its activity.
 */
package io.aldefen.transaction_details.common.update_note.ui;

public interface UpdateNoteInjector {
    void inject(UpdateTransactionNoteActivity activity);
}
