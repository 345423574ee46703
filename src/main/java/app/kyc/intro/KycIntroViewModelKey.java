package app.kyc.intro;

import keyprovider.ViewModelKeyProvider;
import keyutil.ViewModelKeys;

public final class KycIntroViewModelKey implements ViewModelKeyProvider {
    public static String decodedName() {
        // Recomputed from KycIntroViewModelName.name() on every call; no result is cached here.
        return ViewModelKeys.decode(KycIntroViewModelName.name());
    }
}
