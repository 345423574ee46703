package account.state;

/**
 * Supplies the class name of {@code SettingsViewModel} as its view-model key.
 */
public final class SettingsViewModelLookup implements dagger.internal.Factory {
    public static String resolveClass() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SettingsViewModelName.className());
    }

    @Override
    public Object get() {
        return resolveClass();
    }
}
