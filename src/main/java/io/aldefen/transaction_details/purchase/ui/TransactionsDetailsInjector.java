/*
 * Component contract TransactionsDetailsBaseActivity casts to for injecting its activity.
 */
package io.aldefen.transaction_details.purchase.ui;

public interface TransactionsDetailsInjector {
    void inject(TransactionsDetailsActivity activity);
}
