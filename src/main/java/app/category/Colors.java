/*
 * Pairs each of the twelve spending categories with two colour resource ids, a fill colour and a
 * text colour. The class only holds constants and cannot be instantiated. Each field copies the
 * name of its colour resource exactly.
 */
package app.category;

import io.aldefen.R;

/**
 * Spending category colours under the names SpendingCategory reads.
 */
public final class Colors {
    /**
     * Each category has one Color entry and one TextColor entry. Adding a category means adding
     * both fields and both colour resources, because a missing resource makes the R reference fail
     * to compile.
     */
    public static final int categoryGeneralColor = R.color.categoryGeneralColor;
    public static final int categoryGeneralTextColor = R.color.categoryGeneralTextColor;
    public static final int categoryGroceriesColor = R.color.categoryGroceriesColor;
    public static final int categoryGroceriesTextColor = R.color.categoryGroceriesTextColor;
    public static final int categoryShoppingColor = R.color.categoryShoppingColor;
    public static final int categoryShoppingTextColor = R.color.categoryShoppingTextColor;
    public static final int categoryRestaurantsColor = R.color.categoryRestaurantsColor;
    public static final int categoryRestaurantsTextColor = R.color.categoryRestaurantsTextColor;
    public static final int categoryTransportColor = R.color.categoryTransportColor;
    public static final int categoryTransportTextColor = R.color.categoryTransportTextColor;
    public static final int categoryTravelColor = R.color.categoryTravelColor;
    public static final int categoryTravelTextColor = R.color.categoryTravelTextColor;
    public static final int categoryEntertainmentColor = R.color.categoryEntertainmentColor;
    public static final int categoryEntertainmentTextColor = R.color.categoryEntertainmentTextColor;
    public static final int categoryUtilitiesColor = R.color.categoryUtilitiesColor;
    public static final int categoryUtilitiesTextColor = R.color.categoryUtilitiesTextColor;
    public static final int categoryHealthColor = R.color.categoryHealthColor;
    public static final int categoryHealthTextColor = R.color.categoryHealthTextColor;
    public static final int categoryServicesColor = R.color.categoryServicesColor;
    public static final int categoryServicesTextColor = R.color.categoryServicesTextColor;
    public static final int categoryTransfersColor = R.color.categoryTransfersColor;
    public static final int categoryTransfersTextColor = R.color.categoryTransfersTextColor;
    /**
     * Cash is the last pair. The categories follow the same order as in Drawables and Labels.
     */
    public static final int categoryCashColor = R.color.categoryCashColor;
    public static final int categoryCashTextColor = R.color.categoryCashTextColor;

    /**
     * The private constructor blocks instances, since the class holds only static constants.
     */
    private Colors() {
    }
}
