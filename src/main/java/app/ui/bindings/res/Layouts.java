/*
 * Re-exports four layout resource ids from R.layout under the same names; the private constructor
 * keeps the class from being instantiated.
 */
package app.ui.bindings.res;

import io.aldefen.R;

/**
 * Layouts under the names the bindings inflate.
 */
public final class Layouts {
    public static final int image_view = R.layout.image_view;
    public static final int text_progress = R.layout.text_progress;
    public static final int text_view = R.layout.text_view;
    public static final int toolbar_form = R.layout.toolbar_form;

    private Layouts() {
    }
}
