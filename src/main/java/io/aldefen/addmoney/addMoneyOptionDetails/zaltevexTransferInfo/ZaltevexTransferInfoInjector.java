/*
 * Contract the activity component must meet so that injectActivity can inject a
 * ZaltevexTransferInfoActivity.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo;

public interface ZaltevexTransferInfoInjector {
    void inject(ZaltevexTransferInfoActivity activity);
}
