package app.profilepicture2;

import keyprovider.ViewModelKeyProvider;
import keyutil.ViewModelKeys;

public final class ChooseProfilePictureViewModelKey implements ViewModelKeyProvider {
    /**
     * Recomputed from ChooseProfilePictureViewModelName.name() on every call; no result is cached
     * here.
     */
    public static String decodedName() {
        return ViewModelKeys.decode(ChooseProfilePictureViewModelName.name());
    }
}
