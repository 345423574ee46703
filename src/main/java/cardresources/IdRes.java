/*
 * Copies view ids from R.id into constants, so bindings can refer to them through this class. The
 * private constructor keeps the class from being instantiated.
 */
package cardresources;

import io.aldefen.R;

/**
 * View ids under the names the bindings use.
 */
public final class IdRes {
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int image = R.id.image;
    public static final int text = R.id.text;
    public static final int image_badge = R.id.image_badge;

    private IdRes() {
    }
}
