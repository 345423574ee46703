/*
 * Re-exports view ids from io.aldefen's R so card and settings bindings can name them through this
 * class. Each constant equals the R.id value of the same name, so renaming a field changes only
 * the Java name, never the id looked up at runtime. The class holds no state and cannot be
 * instantiated.
 */
package profile.flags;

/**
 * View ids under the names the card and settings bindings use.
 */
public final class IdRes {
    /**
     * R.id holds one value per id name across all layouts, so an id used by several layouts needs
     * only one field here, and views in different layouts that share a name share a value.
     */
    public static final int app_bar = io.aldefen.R.id.app_bar;
    public static final int bottom_icon = io.aldefen.R.id.bottom_icon;
    public static final int bottom_layout = io.aldefen.R.id.bottom_layout;
    public static final int button_bar = io.aldefen.R.id.button_bar;
    public static final int card_view = io.aldefen.R.id.card_view;
    /**
     * card_view and card_action_button are separate ids with distinct values even though they sit
     * together; a binding must use the id its layout actually declares.
     */
    public static final int card_action_button = io.aldefen.R.id.card_action_button;
    public static final int card_background_iv = io.aldefen.R.id.card_background_iv;
    public static final int card_expiry_group = io.aldefen.R.id.card_expiry_group;
    public static final int card_expiry_tv = io.aldefen.R.id.card_expiry_tv;
    public static final int card_holder_name_tv = io.aldefen.R.id.card_holder_name_tv;
    public static final int card_number_group = io.aldefen.R.id.card_number_group;
    public static final int card_number_tv = io.aldefen.R.id.card_number_tv;
    public static final int card_state_icon_iv = io.aldefen.R.id.card_state_icon_iv;
    public static final int content_frame = io.aldefen.R.id.content_frame;
    /**
     * The ordinal ids do not form complete series: for example, sixth_switch exists with no fourth
     * or fifth switch. A layout that uses an ordinal not declared here must be reached through R
     * directly or by adding a field.
     */
    public static final int eighth_label = io.aldefen.R.id.eighth_label;
    public static final int empty_icon = io.aldefen.R.id.empty_icon;
    public static final int empty_text = io.aldefen.R.id.empty_text;
    public static final int fifth_label = io.aldefen.R.id.fifth_label;
    public static final int first_icon = io.aldefen.R.id.first_icon;
    public static final int first_label = io.aldefen.R.id.first_label;
    public static final int first_progress = io.aldefen.R.id.first_progress;
    public static final int first_switch = io.aldefen.R.id.first_switch;
    /**
     * footer_button, form_submit_button, submit_button, panel_action_button and
     * included_action_button are five different ids. Looking up the wrong one in a layout gives
     * null, not a near match.
     */
    public static final int footer_button = io.aldefen.R.id.footer_button;
    public static final int footer_title_text = io.aldefen.R.id.footer_title_text;
    public static final int form_submit_button = io.aldefen.R.id.form_submit_button;
    public static final int form_title_text = io.aldefen.R.id.form_title_text;
    public static final int fourth_icon = io.aldefen.R.id.fourth_icon;
    public static final int fourth_label = io.aldefen.R.id.fourth_label;
    public static final int header_text = io.aldefen.R.id.header_text;
    public static final int icon_image = io.aldefen.R.id.icon_image;
    public static final int included_action_button = io.aldefen.R.id.included_action_button;
    public static final int item_list = io.aldefen.R.id.item_list;
    public static final int loading_progress = io.aldefen.R.id.loading_progress;
    public static final int logo_image = io.aldefen.R.id.logo_image;
    public static final int message_text = io.aldefen.R.id.message_text;
    public static final int panel_action_button = io.aldefen.R.id.panel_action_button;
    /**
     * pin_view and progress_bar are ordinary R.id values; the view type is set by the layout XML
     * and by the binding that reads it, not by this constant.
     */
    public static final int pin_view = io.aldefen.R.id.pin_view;
    public static final int progress_bar = io.aldefen.R.id.progress_bar;
    public static final int scroll_container = io.aldefen.R.id.scroll_container;
    public static final int scroll_content = io.aldefen.R.id.scroll_content;
    public static final int search_input = io.aldefen.R.id.search_input;
    public static final int search_title_text = io.aldefen.R.id.search_title_text;
    public static final int second_icon = io.aldefen.R.id.second_icon;
    public static final int second_label = io.aldefen.R.id.second_label;
    public static final int second_progress = io.aldefen.R.id.second_progress;
    public static final int second_switch = io.aldefen.R.id.second_switch;
    public static final int seventh_label = io.aldefen.R.id.seventh_label;
    public static final int sixth_icon = io.aldefen.R.id.sixth_icon;
    public static final int sixth_progress = io.aldefen.R.id.sixth_progress;
    public static final int sixth_switch = io.aldefen.R.id.sixth_switch;
    public static final int submit_button = io.aldefen.R.id.submit_button;
    public static final int subtitle_text = io.aldefen.R.id.subtitle_text;
    public static final int third_icon = io.aldefen.R.id.third_icon;
    public static final int third_label = io.aldefen.R.id.third_label;
    public static final int third_progress = io.aldefen.R.id.third_progress;
    public static final int third_switch = io.aldefen.R.id.third_switch;
    public static final int title_text = io.aldefen.R.id.title_text;
    public static final int toolbar = io.aldefen.R.id.toolbar;
    public static final int top_layout = io.aldefen.R.id.top_layout;
    public static final int value_text = io.aldefen.R.id.value_text;

    // card_item (CardItemBinding2)
    public static final int action_button = io.aldefen.R.id.action_button;
    /**
     * The card_item ids continue here. Several of them echo names from the block above, such as
     * action_button beside card_action_button, but each resolves to its own value.
     */
    public static final int content_group = io.aldefen.R.id.content_group;
    public static final int details_layout = io.aldefen.R.id.details_layout;
    public static final int badge_image = io.aldefen.R.id.badge_image;
    public static final int card_widget = io.aldefen.R.id.card_widget;
    public static final int end_barrier = io.aldefen.R.id.end_barrier;
    public static final int footer_layout = io.aldefen.R.id.footer_layout;
    public static final int option_switch = io.aldefen.R.id.option_switch;
    public static final int row_layout = io.aldefen.R.id.row_layout;
    public static final int leading_icon = io.aldefen.R.id.leading_icon;
    public static final int trailing_icon = io.aldefen.R.id.trailing_icon;
    public static final int action_layout = io.aldefen.R.id.action_layout;
    public static final int action_text = io.aldefen.R.id.action_text;
    public static final int action_icon = io.aldefen.R.id.action_icon;
    public static final int caption_text = io.aldefen.R.id.caption_text;
    public static final int label_text = io.aldefen.R.id.label_text;
    public static final int hint_text = io.aldefen.R.id.hint_text;
    /**
     * top_barrier and end_barrier are plain view ids here like any other; this class does not know
     * what kind of view carries them.
     */
    public static final int top_barrier = io.aldefen.R.id.top_barrier;
    public static final int status_text = io.aldefen.R.id.status_text;
    public static final int status_icon = io.aldefen.R.id.status_icon;
    public static final int status_layout = io.aldefen.R.id.status_layout;
    public static final int preview = io.aldefen.R.id.preview;
    public static final int preview_icon = io.aldefen.R.id.preview_icon;
    public static final int preview_title = io.aldefen.R.id.preview_title;
    public static final int preview_subtitle = io.aldefen.R.id.preview_subtitle;

    /**
     * The private constructor prevents instances. fragment_container, declared after it, is
     * initialised like the other static fields.
     */
    private IdRes() {
    }
    public static final int fragment_container = io.aldefen.R.id.fragment_container;
}
