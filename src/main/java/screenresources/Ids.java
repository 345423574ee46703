/*
 * Holds view ids as static int fields, each set to the io.aldefen.R id of the same name, so
 * bindings can find views through this class. The class only carries these constants and is never
 * instantiated.
 */
package screenresources;

import io.aldefen.R;

/**
 * View ids under the names the bindings use.
 */
public final class Ids {
    /**
     * Each field is an alias: its value follows the matching R.id entry, and a name with no such
     * entry fails to compile.
     */
    public static final int caption = R.id.caption;
    public static final int counter_text = R.id.counter_text;
    public static final int description_text = R.id.description_text;
    public static final int divider = R.id.divider;
    public static final int content_layout = R.id.content_layout;
    public static final int items_list = R.id.items_list;
    public static final int action_button = R.id.action_button;
    public static final int header_image = R.id.header_image;
    public static final int gif_view = R.id.gif_view;
    public static final int preview_image = R.id.preview_image;
    public static final int message_text = R.id.message_text;
    public static final int secondary_text = R.id.secondary_text;
    public static final int scroll_view = R.id.scroll_view;
    public static final int toolbar = R.id.toolbar;
    /**
     * The ids ending in _barrier are separate R.id entries, so a lookup with one never returns a
     * view declared under another.
     */
    public static final int bottom_barrier = R.id.bottom_barrier;
    public static final int first_button = R.id.first_button;
    public static final int icon = R.id.icon;
    public static final int second_button = R.id.second_button;
    public static final int subtitle_text = R.id.subtitle_text;
    public static final int title_text = R.id.title_text;
    public static final int feed_list = R.id.feed_list;
    public static final int toolbar_container = R.id.toolbar_container;
    public static final int primary_button = R.id.primary_button;
    public static final int secondary_button = R.id.secondary_button;
    public static final int date_text = R.id.date_text;
    public static final int detail_text = R.id.detail_text;
    public static final int end_barrier = R.id.end_barrier;
    public static final int middle_barrier = R.id.middle_barrier;
    public static final int end_image = R.id.end_image;
    public static final int start_barrier = R.id.start_barrier;
    public static final int main_image = R.id.main_image;
    public static final int status_image = R.id.status_image;
    public static final int spacer = R.id.spacer;
    /**
     * list is its own id, apart from items_list, feed_list, results_list and suggestions_list, so
     * a lookup by list matches only a view declared with exactly that id.
     */
    public static final int list = R.id.list;
    public static final int footer_layout = R.id.footer_layout;
    public static final int footer_title = R.id.footer_title;
    public static final int footer_subtitle = R.id.footer_subtitle;
    public static final int footer_button = R.id.footer_button;
    public static final int submit_button = R.id.submit_button;
    public static final int leading_image = R.id.leading_image;
    public static final int suggestions_list = R.id.suggestions_list;
    public static final int input_background = R.id.input_background;
    /**
     * message_input and message_text are different ids; a binding that expects one will not find a
     * view tagged with the other.
     */
    public static final int message_input = R.id.message_input;
    public static final int input_counter = R.id.input_counter;
    public static final int media_icon = R.id.media_icon;
    public static final int media_overlay = R.id.media_overlay;
    public static final int results_list = R.id.results_list;
    public static final int top_barrier = R.id.top_barrier;
    public static final int top_divider = R.id.top_divider;
    public static final int hint_text = R.id.hint_text;

    /**
     * The private constructor leaves no way to create an instance, so the class is used only
     * through its static fields.
     */
    private Ids() {
    }
}
