/*
 * Returns a fixed, fully qualified view model class name used as a key.
 */
package cardpin;

public final class SetCardPinViewModelName {
    public static String viewModelClassName() {
        return "io.aldefen.cards.inactive_card.setCardPin.presentation.SetCardPintViewModel";
    }
}
