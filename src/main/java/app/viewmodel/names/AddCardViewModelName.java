/*
 * Returns the add-card view model's fully qualified class name as a constant string.
 */
package app.viewmodel.names;

public final class AddCardViewModelName {
    public static String viewModelClassName() {
        return "io.aldefen.addmoney.presentation.add_card.AddCardViewModel";
    }
}
