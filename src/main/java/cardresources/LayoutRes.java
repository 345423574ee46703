package cardresources;

import io.aldefen.R;

/**
 * Layouts under the names the bindings inflate.
 */
public final class LayoutRes {
    public static final int media_card = R.layout.media_card;
    public static final int text_item = R.layout.text_item;

    private LayoutRes() {
    }
}
