package uires;

import io.aldefen.R;

/**
 * Style ids under the names the shared widgets use.
 */
public final class Styles {
    public static final int hintTextAppearance = R.style.hintTextAppearance;

    private Styles() {
    }
}
