/*
 * Component contract SelreRoSelectContactBaseActivity casts to for injecting its activity.
 */
package io.aldefen.transaction_details.selreRo.selectContact;

public interface SelreRoSelectContactInjector {
    void inject(SelreRoSelectContactActivity activity);
}
