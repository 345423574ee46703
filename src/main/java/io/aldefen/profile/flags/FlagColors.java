package io.aldefen.profile.flags;

/**
 * Colours under the names the camera overlay uses.
 */
public final class FlagColors {
    public static final int background = io.aldefen.R.color.white;

    private FlagColors() {
    }
}
