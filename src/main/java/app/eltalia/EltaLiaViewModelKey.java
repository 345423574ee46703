package app.eltalia;

public final class EltaLiaViewModelKey implements dagger.internal.Factory {
    public static String decodedName() {
        // Recomputed from EltaLiaViewModelName.name() on every call; no result is cached
        // here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(EltaLiaViewModelName.name());
    }

    @Override
    public Object get() {
        return decodedName();
    }
}
