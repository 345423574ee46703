/*
 * Component contract that TransactionsBaseActivity casts to when injecting TransactionsActivity.
 */
package io.aldefen.spending.transactions.ui;

public interface TransactionsInjector {
    void inject(TransactionsActivity activity);
}
