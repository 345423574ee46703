package app.viewmodel.names;

import keys.ViewModelKeys;
import providers.ViewModelKeyProvider;

public final class AddCardViewModelKeyProvider implements ViewModelKeyProvider {

    /**
     * Key depends only on the class-name string, so changing that string changes it.
     */
    public static String viewModelKey() {
        return ViewModelKeys.fromClassName(AddCardViewModelName.viewModelClassName());
    }
}
