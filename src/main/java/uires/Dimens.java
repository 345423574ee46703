package uires;

import io.aldefen.R;

/**
 * Dimension ids under the names the shared widgets use.
 */
public final class Dimens {
    public static final int inputVerticalPadding = R.dimen.inputVerticalPadding;

    private Dimens() {
    }
}
