package app.referral2;

import keyprovider.ViewModelKeyProvider;
import keyutil.ViewModelKeys;

public final class ReferralViewModelKey implements ViewModelKeyProvider {
    public static String decodedName() {
        // Recomputed from ReferralViewModelName.name() on every call; no result is cached here.
        return ViewModelKeys.decode(ReferralViewModelName.name());
    }
}
