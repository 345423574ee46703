/*
 * Re-exports four layout ids from R.layout; details is the one alias whose name differs from its
 * layout, screen_details.
 */
package app.ui.screens.res;

import io.aldefen.R;

/**
 * Layouts under the names the bindings inflate.
 */
public final class ScreenLayouts {
    public static final int card_view = R.layout.card_view;
    public static final int details = R.layout.screen_details;
    public static final int linear_progress = R.layout.linear_progress;
    public static final int swipe_refresh = R.layout.swipe_refresh;

    private ScreenLayouts() {
    }
}
