/*
 * Contract the activity component must meet so that injectActivity can inject a
 * BankTransferDemoSearchActivity.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui;

public interface BankTransferDemoSearchInjector {
    void inject(BankTransferDemoSearchActivity activity);
}
