package io.aldefen.transaction_details.purchase.ui;

import norbevo.NorbeVoManager;

public final class TransactionsDetailsFieldSetter {
    /**
     * Writes the field directly, so norbeVoManager in TransactionsDetailsActivity cannot be
     * private.
     */
    public static void setActivityField(
            TransactionsDetailsActivity instance,
            NorbeVoManager norbeVoManager) {
        instance.norbeVoManager = norbeVoManager;
    }
}
