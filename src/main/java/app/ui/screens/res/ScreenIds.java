/*
 * Re-exports view ids from R.id for the screen bindings, each under the same name as its R.id
 * entry. Every field holds the same int as the R field it copies. So a comparison such as
 * view.getId() == ScreenIds.toolbar behaves exactly as one against R.id.toolbar. The class holds
 * only constants and cannot be instantiated.
 */
package app.ui.screens.res;

import io.aldefen.R;

/**
 * View ids under the names the bindings use.
 */
public final class ScreenIds {
    /**
     * The details_ ids cover three numbered rows with values (details_row1 to 3 with
     * details_value1 to 3), icons details_icon1 and details_icon2, plus progress, group, label,
     * footer, two images, caption, spacer and an action button.
     */
    public static final int details_button = R.id.details_button;
    public static final int details_container = R.id.details_container;
    public static final int details_title = R.id.details_title;
    public static final int details_subtitle = R.id.details_subtitle;
    public static final int details_icon = R.id.details_icon;
    public static final int details_row1 = R.id.details_row1;
    public static final int details_value1 = R.id.details_value1;
    public static final int details_icon1 = R.id.details_icon1;
    public static final int details_row2 = R.id.details_row2;
    public static final int details_value2 = R.id.details_value2;
    public static final int details_icon2 = R.id.details_icon2;
    public static final int details_row3 = R.id.details_row3;
    public static final int details_value3 = R.id.details_value3;
    public static final int details_progress = R.id.details_progress;
    public static final int details_group = R.id.details_group;
    public static final int details_label = R.id.details_label;
    public static final int details_footer = R.id.details_footer;
    public static final int details_image1 = R.id.details_image1;
    public static final int details_image2 = R.id.details_image2;
    public static final int details_caption = R.id.details_caption;
    public static final int details_spacer = R.id.details_spacer;
    public static final int details_action_button = R.id.details_action_button;
    /**
     * Same value as Ids.toolbar, since both copy R.id.toolbar.
     */
    public static final int toolbar = R.id.toolbar;
    /**
     * The shimmer_ ids cover a shimmer container with five numbered lines, an avatar, a badge and
     * a footer.
     */
    public static final int shimmer_container = R.id.shimmer_container;
    public static final int shimmer_line1 = R.id.shimmer_line1;
    public static final int shimmer_line2 = R.id.shimmer_line2;
    public static final int shimmer_line3 = R.id.shimmer_line3;
    public static final int shimmer_line4 = R.id.shimmer_line4;
    public static final int shimmer_line5 = R.id.shimmer_line5;
    public static final int shimmer_avatar = R.id.shimmer_avatar;
    public static final int shimmer_badge = R.id.shimmer_badge;
    public static final int shimmer_footer = R.id.shimmer_footer;
    /**
     * The remaining ids follow no prefix; each still maps one-to-one onto the R.id entry of the
     * same name.
     */
    public static final int overlay = R.id.overlay;
    public static final int header = R.id.header;
    public static final int group = R.id.group;
    public static final int icon = R.id.icon;
    public static final int message = R.id.message;
    public static final int action = R.id.action;
    public static final int caption = R.id.caption;
    public static final int hint = R.id.hint;
    public static final int error_view = R.id.error_view;
    public static final int footer = R.id.footer;
    public static final int badge = R.id.badge;
    public static final int skeleton = R.id.skeleton;
    public static final int scroll_view = R.id.scroll_view;
    public static final int list = R.id.list;
    public static final int counter = R.id.counter;

    private ScreenIds() {
    }
}
