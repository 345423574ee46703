/*
 * Lets the activity's Hilt component inject fields into SetAddressActivity.
 */
package io.aldefen.cards.order_card.address.ui;

public interface SetAddressActivityInjector {
    void inject(SetAddressActivity activity);
}
