package io.aldefen.profile.main_profile.ui;

import norbevo.NorbeVoManager;

/**
 * Writes the field directly, so it must stay non-private; null is stored as given.
 */
public final class ProfileActivityHelper {

    // Sets the activity's injected field directly.
    public static void injectPresenter(ProfileActivity instance, NorbeVoManager presenter) {
        instance.norbeVoManager = presenter;
    }
}
