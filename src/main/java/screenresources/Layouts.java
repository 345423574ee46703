/*
 * Holds layout ids as static int fields, each equal to the io.aldefen.R layout of the same name,
 * so bindings can inflate through this class.
 */
package screenresources;

import io.aldefen.R;

/**
 * Layouts under the names the bindings inflate.
 */
public final class Layouts {
    public static final int screen_detail = R.layout.screen_detail;
    public static final int screen_dialog = R.layout.screen_dialog;
    public static final int screen_feed = R.layout.screen_feed;
    public static final int screen_footer = R.layout.screen_footer;
    public static final int screen_grid = R.layout.screen_grid;
    public static final int screen_list = R.layout.screen_list;
    public static final int screen_search = R.layout.screen_search;

    private Layouts() {
    }
}
