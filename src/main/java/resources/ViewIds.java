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
    public static final int form_toolbar_input = R.id.form_toolbar_input;
    public static final int form_toolbar_input_layout = R.id.form_toolbar_input_layout;
    public static final int form_toolbar_submit_button = R.id.form_toolbar_submit_button;
    public static final int form_toolbar_title = R.id.form_toolbar_title;
    public static final int message_text = R.id.message_text;
    public static final int pin_code_image = R.id.pin_code_image;
    public static final int pin_code_progress = R.id.pin_code_progress;
    public static final int pin_code_view = R.id.pin_code_view;
    public static final int pin_verification_view = R.id.pin_verification_view;
    public static final int progress_bar = R.id.progress_bar;
    public static final int resend_text = R.id.resend_text;
    public static final int text_input_field = R.id.text_input_field;
    public static final int text_input_layout = R.id.text_input_layout;
    public static final int text_input_submit_button = R.id.text_input_submit_button;
    public static final int text_input_title = R.id.text_input_title;
    public static final int timer_text = R.id.timer_text;
    public static final int toolbar = R.id.toolbar;

    private ViewIds() {
    }
}
