/*
 * Mirrors layout ids from io.aldefen's R for the card and settings bindings, each under exactly
 * the resource's own name, so these bindings can inflate through this class instead of importing
 * that R. The class has no state and cannot be instantiated.
 */
package profile.flags;

/**
 * Layout ids under the names the card and settings bindings use.
 */
public final class LayoutRes {
    public static final int button_panel = io.aldefen.R.layout.button_panel;
    public static final int card_button = io.aldefen.R.layout.card_button;
    public static final int card_item = io.aldefen.R.layout.card_item;
    public static final int included_button = io.aldefen.R.layout.included_button;
    public static final int list_item = io.aldefen.R.layout.list_item;
    public static final int loading_form = io.aldefen.R.layout.loading_form;
    public static final int pin_screen = io.aldefen.R.layout.pin_screen;
    public static final int refresh_list = io.aldefen.R.layout.refresh_list;
    public static final int scroll_form = io.aldefen.R.layout.scroll_form;
    public static final int search_list = io.aldefen.R.layout.search_list;
    public static final int section = io.aldefen.R.layout.section;
    public static final int switch_list = io.aldefen.R.layout.switch_list;
    public static final int view_card = io.aldefen.R.layout.view_card;

    private LayoutRes() {
    }
}
