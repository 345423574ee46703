/*
 * Gives the card-settings view model class name both as a static call and through the factory's
 * get(). A null value would make the provides check throw.
 */
package app.cardsettings.names;

public final class CardSettingsViewModelKeyProvider implements dagger.internal.Factory {

    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CardSettingsViewModelName.viewModelClassName());
    }

    @Override
    public Object get() {
        return viewModelKey();
    }
}
