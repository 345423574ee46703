/*
 * Contract the activity component must meet so that injectActivity can inject a
 * BankTransferDemoActivity.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui;

public interface BankTransferDemoInjector {
    void inject(BankTransferDemoActivity activity);
}
