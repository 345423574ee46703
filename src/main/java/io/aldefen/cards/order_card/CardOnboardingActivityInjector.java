/*
 * Lets the activity's Hilt component inject fields into CardOnboardingActivity.
 */
package io.aldefen.cards.order_card;

public interface CardOnboardingActivityInjector {
    void inject(CardOnboardingActivity activity);
}
