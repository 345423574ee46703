package account.state;

import keys.ViewModelKeys;
import providers.ViewModelKeyProvider;

/**
 * Supplies the class name of {@code SettingsViewModel} through {@link ViewModelKeys}.
 */
public final class SettingsViewModelLookup implements ViewModelKeyProvider {
    public static String resolveClass() {
        // Passes the literal name from SettingsViewModelName to ViewModelKeys.of.
        return ViewModelKeys.of(SettingsViewModelName.className());
    }
}
