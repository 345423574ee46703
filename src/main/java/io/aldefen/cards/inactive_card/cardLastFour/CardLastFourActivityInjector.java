/*
 * Lets the activity's Hilt component inject fields into CardLastFourActivity.
 */
package io.aldefen.cards.inactive_card.cardLastFour;

public interface CardLastFourActivityInjector {
    void inject(CardLastFourActivity activity);
}
