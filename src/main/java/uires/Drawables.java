package uires;

import io.aldefen.R;

/**
 * Drawable ids under the names the shared widgets use.
 */
public final class Drawables {
    public static final int inputBackground = R.drawable.input_background;

    private Drawables() {
    }
}
