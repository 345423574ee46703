/*
 * Lets the activity's Hilt component inject fields into SetCardPinActivity.
 */
package io.aldefen.cards.inactive_card.setCardPin;

public interface SetCardPinActivityInjector {
    void inject(SetCardPinActivity activity);
}
