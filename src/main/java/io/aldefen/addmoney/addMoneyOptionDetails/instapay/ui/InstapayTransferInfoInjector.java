/*
 * Contract the activity component must meet so that injectActivity can inject an
 * InstapayTransferInfoActivity.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.instapay.ui;

public interface InstapayTransferInfoInjector {
    void inject(InstapayTransferInfoActivity activity);
}
