/*
 * Lets the activity's Hilt component inject fields into ActivateCardByQrCodeActivity.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui;

public interface ActivateCardByQrCodeActivityInjector {
    void inject(ActivateCardByQrCodeActivity activity);
}
