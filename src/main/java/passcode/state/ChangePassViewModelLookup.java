package passcode.state;

import keys.ViewModelKeys;
import providers.ViewModelKeyProvider;

/**
 * Supplies the class name of {@code ChangePassViewModel} through {@link ViewModelKeys}.
 */
public final class ChangePassViewModelLookup implements ViewModelKeyProvider {
    public static String resolveClass() {
        // The result of ViewModelKeys.of for this name is returned as is.
        return ViewModelKeys.of(ChangePassViewModelName.className());
    }
}
