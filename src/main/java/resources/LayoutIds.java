/*
 * Lists layout ids for inflation, renaming each snake-case resource to camel case (action_screen
 * becomes actionScreen) and adding nothing else. Each field holds exactly its R.layout value.
 * Adding a layout needs both the XML file and a field here, because the field will not compile
 * without the resource.
 */
package resources;

import io.aldefen.R;

/**
 * Layouts under the names the bindings inflate.
 */
public final class LayoutIds {
    public static final int actionScreen = R.layout.action_screen;
    public static final int animatedToolbarLayout = R.layout.animated_toolbar_layout;
    public static final int detailScreen = R.layout.detail_screen;
    public static final int dualImageCardLayout = R.layout.dual_image_card_layout;
    public static final int iconCardLayout = R.layout.icon_card_layout;
    public static final int imageCardLayout = R.layout.image_card_layout;
    public static final int imageDetailLayout = R.layout.image_detail_layout;
    public static final int imageTextCardLayout = R.layout.image_text_card_layout;
    public static final int imageTextRow = R.layout.image_text_row;
    public static final int imageTitleCardLayout = R.layout.image_title_card_layout;
    public static final int listScreen = R.layout.list_screen;
    public static final int loadingAction = R.layout.loading_action;
    public static final int searchScreen = R.layout.search_screen;
    public static final int shimmerListLayout = R.layout.shimmer_list_layout;
    public static final int singleImageCardLayout = R.layout.single_image_card_layout;

    private LayoutIds() {
    }
}
