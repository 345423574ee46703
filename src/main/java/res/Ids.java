package res;

/**
 * View ids under the names the transaction detail bindings use.
 */
public final class Ids {
    public static final int barrier1 = io.aldefen.R.id.barrier1;
    public static final int barrier2 = io.aldefen.R.id.barrier2;
    public static final int barrier5 = io.aldefen.R.id.barrier5;
    public static final int barrier6 = io.aldefen.R.id.barrier6;
    public static final int barrier7 = io.aldefen.R.id.barrier7;
    public static final int imageView1 = io.aldefen.R.id.imageView1;
    public static final int imageView4 = io.aldefen.R.id.imageView4;
    public static final int imageView5 = io.aldefen.R.id.imageView5;
    public static final int imageView6 = io.aldefen.R.id.imageView6;
    public static final int imageView7 = io.aldefen.R.id.imageView7;
    public static final int shimmerContent = io.aldefen.R.id.shimmerContent;
    public static final int text = io.aldefen.R.id.text;
    public static final int textView1 = io.aldefen.R.id.textView1;
    public static final int textView15 = io.aldefen.R.id.textView15;
    public static final int textView16 = io.aldefen.R.id.textView16;
    public static final int textView17 = io.aldefen.R.id.textView17;
    public static final int textView2 = io.aldefen.R.id.textView2;
    public static final int header = io.aldefen.R.id.header;
    public static final int action_button = io.aldefen.R.id.action_button;
    public static final int details_label = io.aldefen.R.id.details_label;
    public static final int details_value = io.aldefen.R.id.details_value;
    public static final int details_caption = io.aldefen.R.id.details_caption;
    public static final int details_icon = io.aldefen.R.id.details_icon;
    public static final int details_text = io.aldefen.R.id.details_text;
    public static final int details_image = io.aldefen.R.id.details_image;
    public static final int details_first_barrier = io.aldefen.R.id.details_first_barrier;
    public static final int details_second_barrier = io.aldefen.R.id.details_second_barrier;
    public static final int details_third_barrier = io.aldefen.R.id.details_third_barrier;
    public static final int confirm_button = io.aldefen.R.id.confirm_button;
    public static final int enter_amount_view = io.aldefen.R.id.enter_amount_view;
    public static final int amount_icon = io.aldefen.R.id.amount_icon;
    public static final int first_button = io.aldefen.R.id.first_button;
    public static final int close_icon = io.aldefen.R.id.close_icon;
    public static final int second_button = io.aldefen.R.id.second_button;
    public static final int toolbar = io.aldefen.R.id.toolbar;
    public static final int main_text = io.aldefen.R.id.main_text;
    public static final int form_title = io.aldefen.R.id.form_title;
    public static final int form_subtitle = io.aldefen.R.id.form_subtitle;
    public static final int form_start_barrier = io.aldefen.R.id.form_start_barrier;
    public static final int form_end_barrier = io.aldefen.R.id.form_end_barrier;
    public static final int form_leading_icon = io.aldefen.R.id.form_leading_icon;
    public static final int form_value = io.aldefen.R.id.form_value;
    public static final int form_bottom_barrier = io.aldefen.R.id.form_bottom_barrier;
    public static final int trailing_icon = io.aldefen.R.id.trailing_icon;
    public static final int header_title = io.aldefen.R.id.header_title;
    public static final int header_icon = io.aldefen.R.id.header_icon;
    public static final int header_subtitle = io.aldefen.R.id.header_subtitle;
    public static final int header_value = io.aldefen.R.id.header_value;
    public static final int list_item_text = io.aldefen.R.id.list_item_text;
    public static final int content = io.aldefen.R.id.content;
    public static final int number_pad = io.aldefen.R.id.number_pad;
    public static final int search_input = io.aldefen.R.id.search_input;
    public static final int status_label = io.aldefen.R.id.status_label;
    public static final int status_icon = io.aldefen.R.id.status_icon;
    public static final int summary_title = io.aldefen.R.id.summary_title;
    public static final int summary_subtitle = io.aldefen.R.id.summary_subtitle;
    public static final int summary_amount = io.aldefen.R.id.summary_amount;
    public static final int summary_start_barrier = io.aldefen.R.id.summary_start_barrier;
    public static final int summary_end_barrier = io.aldefen.R.id.summary_end_barrier;
    public static final int summary_left_icon = io.aldefen.R.id.summary_left_icon;
    public static final int summary_footnote = io.aldefen.R.id.summary_footnote;
    public static final int header_info = io.aldefen.R.id.header_info;
    public static final int toolbar_subtitle = io.aldefen.R.id.toolbar_subtitle;
    public static final int toolbar_content = io.aldefen.R.id.toolbar_content;
    public static final int toolbar_description = io.aldefen.R.id.toolbar_description;

    private Ids() {
    }
}
