/*
 * Contract the activity component must meet so that injectActivity can inject a
 * BankTransferInfoActivity.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer;

public interface BankTransferInfoInjector {
    void inject(BankTransferInfoActivity activity);
}
