/*
 * Returns the fully qualified class-name string used as the onboarding ViewModel key.
 */
package io.aldefen.cards.order_card;

public final class CardOnboardingViewModelNames {
    public static String getViewModelClassName() {
        return "io.aldefen.cards.order_card.CardOnboardingViewModel";
    }
}
