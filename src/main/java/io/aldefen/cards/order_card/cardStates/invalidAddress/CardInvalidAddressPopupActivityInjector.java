/*
 * Lets the activity's Hilt component inject fields into CardInvalidAddressPopupActivity.
 */
package io.aldefen.cards.order_card.cardStates.invalidAddress;

public interface CardInvalidAddressPopupActivityInjector {
    void inject(CardInvalidAddressPopupActivity activity);
}
