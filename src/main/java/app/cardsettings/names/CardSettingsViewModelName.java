/*
 * Returns the card-settings view model's fully qualified class name as a constant string.
 */
package app.cardsettings.names;

public final class CardSettingsViewModelName {
    public static String viewModelClassName() {
        return "io.aldefen.cards.active_card.settings.presentation.CardSettingsViewModel";
    }
}
