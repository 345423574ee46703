/*
 * String resource ids for the spending category names: one for each of the twelve categories, plus
 * an unspecified entry.
 */
package app.category;

import io.aldefen.R;

/**
 * Spending category names under the names SpendingCategory reads.
 */
public final class Labels {
    public static final int categoryGeneral = R.string.categoryGeneral;
    public static final int categoryGroceries = R.string.categoryGroceries;
    public static final int categoryShopping = R.string.categoryShopping;
    public static final int categoryRestaurants = R.string.categoryRestaurants;
    public static final int categoryTransport = R.string.categoryTransport;
    public static final int categoryTravel = R.string.categoryTravel;
    public static final int categoryEntertainment = R.string.categoryEntertainment;
    public static final int categoryUtilities = R.string.categoryUtilities;
    public static final int categoryHealth = R.string.categoryHealth;
    public static final int categoryServices = R.string.categoryServices;
    public static final int categoryTransfers = R.string.categoryTransfers;
    public static final int categoryCash = R.string.categoryCash;
    /**
     * Unspecified has a label here but no colour pair in Colors and no drawable pair in Drawables,
     * so these holders give it a name only.
     */
    public static final int categoryUnspecified = R.string.categoryUnspecified;

    /**
     * The private constructor blocks instances.
     */
    private Labels() {
    }
}
