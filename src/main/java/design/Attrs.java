package design;

import io.aldefen.R;

/**
 * Theme attributes the transaction screens read.
 */
public final class Attrs {
    public static final int overlayColor = R.attr.overlayColor;

    private Attrs() {
    }
}
