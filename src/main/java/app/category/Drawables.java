/*
 * Maps each of the twelve spending categories to an icon drawable and a background drawable. The
 * camelCase fields stand for snake_case resource names, so each field name differs in form from
 * its resource name.
 */
package app.category;

import io.aldefen.R;

/**
 * Spending category drawables under the names SpendingCategory reads.
 */
public final class Drawables {
    /**
     * Icons and backgrounds come in pairs for each category, in the same order as Colors. A new
     * category needs both fields and both drawable resources, or the R reference fails to compile.
     */
    public static final int categoryGeneralIcon = R.drawable.category_general_icon;
    public static final int categoryGeneralBackground = R.drawable.category_general_background;
    public static final int categoryGroceriesIcon = R.drawable.category_groceries_icon;
    public static final int categoryGroceriesBackground = R.drawable.category_groceries_background;
    public static final int categoryShoppingIcon = R.drawable.category_shopping_icon;
    public static final int categoryShoppingBackground = R.drawable.category_shopping_background;
    public static final int categoryRestaurantsIcon = R.drawable.category_restaurants_icon;
    public static final int categoryRestaurantsBackground = R.drawable.category_restaurants_background;
    public static final int categoryTransportIcon = R.drawable.category_transport_icon;
    public static final int categoryTransportBackground = R.drawable.category_transport_background;
    public static final int categoryTravelIcon = R.drawable.category_travel_icon;
    public static final int categoryTravelBackground = R.drawable.category_travel_background;
    public static final int categoryEntertainmentIcon = R.drawable.category_entertainment_icon;
    public static final int categoryEntertainmentBackground = R.drawable.category_entertainment_background;
    public static final int categoryUtilitiesIcon = R.drawable.category_utilities_icon;
    public static final int categoryUtilitiesBackground = R.drawable.category_utilities_background;
    public static final int categoryHealthIcon = R.drawable.category_health_icon;
    public static final int categoryHealthBackground = R.drawable.category_health_background;
    public static final int categoryServicesIcon = R.drawable.category_services_icon;
    public static final int categoryServicesBackground = R.drawable.category_services_background;
    public static final int categoryTransfersIcon = R.drawable.category_transfers_icon;
    public static final int categoryTransfersBackground = R.drawable.category_transfers_background;
    public static final int categoryCashIcon = R.drawable.category_cash_icon;
    public static final int categoryCashBackground = R.drawable.category_cash_background;

    /**
     * The private constructor blocks instances, since the class holds only static constants.
     */
    private Drawables() {
    }
}
