package uires;

import io.aldefen.R;

/**
 * Colour ids under the names the shared widgets use.
 */
public final class Colors {
    public static final int hint = R.color.hint;
    public static final int placeholder = R.color.placeholder;
    public static final int tickBackground = R.color.tickBackground;
    public static final int tickStroke = R.color.tickStroke;

    private Colors() {
    }
}
