/*
 * Contract the activity component must meet so that injectActivity can inject a
 * BankTransferIntroActivity.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferIntro.ui;

public interface BankTransferIntroInjector {
    void inject(BankTransferIntroActivity activity);
}
