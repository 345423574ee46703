/*
 * Lets the activity's Hilt component inject fields into EnterCardActivationCodeActivity.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui;

public interface EnterCardActivationCodeActivityInjector {
    void inject(EnterCardActivationCodeActivity activity);
}
