/*
 * Lists the spending categories and maps each one to five Int resource ids: icon, color,
 * background, text color and label. Each mapping is a when expression over the enum with no else
 * branch, so every constant must be handled. UNSPECIFIED borrows GENERAL's resources in the first
 * four mappings and differs only in its label.
 */
package app.category

import app.category.SpendingCategory.*

enum class SpendingCategory {
    // Adding a constant here stops compilation until all five mappings below gain a branch for it,
    // since none has an else fallback.
    GENERAL,
    GROCERIES,
    SHOPPING,
    RESTAURANTS,
    TRANSPORT,
    TRAVEL,
    ENTERTAINMENT,
    UTILITIES,
    HEALTH,
    SERVICES,
    TRANSFERS,
    CASH,
    UNSPECIFIED,
}

/** Icon drawable for this category. */
fun SpendingCategory.iconRes(): Int = when (this) {
    GENERAL -> Drawables.categoryGeneralIcon
    GROCERIES -> Drawables.categoryGroceriesIcon
    SHOPPING -> Drawables.categoryShoppingIcon
    RESTAURANTS -> Drawables.categoryRestaurantsIcon
    TRANSPORT -> Drawables.categoryTransportIcon
    TRAVEL -> Drawables.categoryTravelIcon
    ENTERTAINMENT -> Drawables.categoryEntertainmentIcon
    UTILITIES -> Drawables.categoryUtilitiesIcon
    HEALTH -> Drawables.categoryHealthIcon
    SERVICES -> Drawables.categoryServicesIcon
    TRANSFERS -> Drawables.categoryTransfersIcon
    CASH -> Drawables.categoryCashIcon
    // UNSPECIFIED shares GENERAL's icon, so the two categories show the same image.
    UNSPECIFIED -> Drawables.categoryGeneralIcon
}

/** Color for this category. */
fun SpendingCategory.colorRes(): Int = when (this) {
    // Gives the category's main color id, which is kept apart from the text color id that
    // textColorRes returns for the same category.
    GENERAL -> Colors.categoryGeneralColor
    GROCERIES -> Colors.categoryGroceriesColor
    SHOPPING -> Colors.categoryShoppingColor
    RESTAURANTS -> Colors.categoryRestaurantsColor
    TRANSPORT -> Colors.categoryTransportColor
    TRAVEL -> Colors.categoryTravelColor
    ENTERTAINMENT -> Colors.categoryEntertainmentColor
    UTILITIES -> Colors.categoryUtilitiesColor
    HEALTH -> Colors.categoryHealthColor
    SERVICES -> Colors.categoryServicesColor
    TRANSFERS -> Colors.categoryTransfersColor
    CASH -> Colors.categoryCashColor
    // Falls back to GENERAL's color, matching the icon and background fallbacks.
    UNSPECIFIED -> Colors.categoryGeneralColor
}

/** Background drawable for this category. */
fun SpendingCategory.backgroundRes(): Int = when (this) {
    // Background ids come from Drawables like the icons, so both iconRes and backgroundRes return
    // drawable ids.
    GENERAL -> Drawables.categoryGeneralBackground
    GROCERIES -> Drawables.categoryGroceriesBackground
    SHOPPING -> Drawables.categoryShoppingBackground
    RESTAURANTS -> Drawables.categoryRestaurantsBackground
    TRANSPORT -> Drawables.categoryTransportBackground
    TRAVEL -> Drawables.categoryTravelBackground
    ENTERTAINMENT -> Drawables.categoryEntertainmentBackground
    UTILITIES -> Drawables.categoryUtilitiesBackground
    HEALTH -> Drawables.categoryHealthBackground
    SERVICES -> Drawables.categoryServicesBackground
    TRANSFERS -> Drawables.categoryTransfersBackground
    CASH -> Drawables.categoryCashBackground
    // Same GENERAL fallback as the icon and color mappings.
    UNSPECIFIED -> Drawables.categoryGeneralBackground
}

/** Text color for this category. */
fun SpendingCategory.textColorRes(): Int = when (this) {
    GENERAL -> Colors.categoryGeneralTextColor
    GROCERIES -> Colors.categoryGroceriesTextColor
    SHOPPING -> Colors.categoryShoppingTextColor
    RESTAURANTS -> Colors.categoryRestaurantsTextColor
    TRANSPORT -> Colors.categoryTransportTextColor
    TRAVEL -> Colors.categoryTravelTextColor
    ENTERTAINMENT -> Colors.categoryEntertainmentTextColor
    UTILITIES -> Colors.categoryUtilitiesTextColor
    HEALTH -> Colors.categoryHealthTextColor
    SERVICES -> Colors.categoryServicesTextColor
    TRANSFERS -> Colors.categoryTransfersTextColor
    CASH -> Colors.categoryCashTextColor
    // Text color also falls back to GENERAL, so among these five mappings only labelRes tells
    // UNSPECIFIED apart from GENERAL.
    UNSPECIFIED -> Colors.categoryGeneralTextColor
}

/** Label string for this category. */
fun SpendingCategory.labelRes(): Int = when (this) {
    GENERAL -> Labels.categoryGeneral
    GROCERIES -> Labels.categoryGroceries
    SHOPPING -> Labels.categoryShopping
    RESTAURANTS -> Labels.categoryRestaurants
    TRANSPORT -> Labels.categoryTransport
    TRAVEL -> Labels.categoryTravel
    ENTERTAINMENT -> Labels.categoryEntertainment
    UTILITIES -> Labels.categoryUtilities
    HEALTH -> Labels.categoryHealth
    SERVICES -> Labels.categoryServices
    TRANSFERS -> Labels.categoryTransfers
    CASH -> Labels.categoryCash
    // This is the one mapping where UNSPECIFIED has its own resource rather than GENERAL's.
    UNSPECIFIED -> Labels.categoryUnspecified
}
