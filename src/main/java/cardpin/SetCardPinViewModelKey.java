package cardpin;

import keys.ViewModelKeys;

import provider.ViewModelKeyProvider;

public final class SetCardPinViewModelKey implements ViewModelKeyProvider {
    /**
     * Derived from the class name string rather than a class reference.
     */
    public static String viewModelKey() {
        return ViewModelKeys.provide(SetCardPinViewModelName.viewModelClassName());
    }
}
