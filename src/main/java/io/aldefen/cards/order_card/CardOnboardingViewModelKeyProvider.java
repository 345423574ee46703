/*
 * Provides CardOnboardingViewModelNames' class name as a key, both statically and through get();
 * checkNotNullFromProvides rejects a null name.
 */
package io.aldefen.cards.order_card;

public final class CardOnboardingViewModelKeyProvider implements dagger.internal.Factory {
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CardOnboardingViewModelNames.getViewModelClassName());
    }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
