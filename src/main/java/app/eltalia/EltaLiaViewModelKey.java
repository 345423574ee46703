package app.eltalia;

import keyprovider.ViewModelKeyProvider;
import keyutil.ViewModelKeys;

public final class EltaLiaViewModelKey implements ViewModelKeyProvider {
    public static String decodedName() {
        // Recomputed from EltaLiaViewModelName.name() on every call; no result is cached
        // here.
        return ViewModelKeys.decode(EltaLiaViewModelName.name());
    }
}
