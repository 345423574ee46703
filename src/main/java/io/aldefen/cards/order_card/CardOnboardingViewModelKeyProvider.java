package io.aldefen.cards.order_card;

import keys.ViewModelKeys;

import providers.ViewModelKeyProvider;

public final class CardOnboardingViewModelKeyProvider implements ViewModelKeyProvider {
    /**
     * The key derives from the class name string, so renaming changes it.
     */
    public static String getViewModelKey() {
        return ViewModelKeys.keyFor(CardOnboardingViewModelNames.getViewModelClassName());
    }
}
