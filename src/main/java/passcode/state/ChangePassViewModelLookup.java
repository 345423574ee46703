package passcode.state;

/**
 * Supplies the class name of {@code ChangePassViewModel} through {@link ViewModelKeys}.
 */
public final class ChangePassViewModelLookup implements dagger.internal.Factory {
    public static String resolveClass() {
        // The result of ViewModelKeys.of for this name is returned as is.
        return dagger.internal.Preconditions.checkNotNullFromProvides(ChangePassViewModelName.className());
    }

    @Override
    public Object get() {
        return resolveClass();
    }
}
