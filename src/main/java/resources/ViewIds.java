package resources;

import io.aldefen.R;

/**
 * View ids under the names the bindings use.
 */
public final class ViewIds {
    public static final int animation_view = R.id.animation_view;
    public static final int loading_spinner = R.id.loading_spinner;
    public static final int loading_action_button = R.id.loading_action_button;
    public static final int loading_spinner_two = R.id.loading_spinner_two;
    public static final int loading_divider_top = R.id.loading_divider_top;
    public static final int loading_spinner_three = R.id.loading_spinner_three;
    public static final int loading_spinner_four = R.id.loading_spinner_four;
    public static final int loading_divider_bottom = R.id.loading_divider_bottom;
    public static final int loading_title = R.id.loading_title;
    public static final int loading_spinner_five = R.id.loading_spinner_five;
    public static final int header_text = R.id.header_text;

    private ViewIds() {
    }
}
