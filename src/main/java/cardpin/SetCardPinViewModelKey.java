/*
 * Supplies the view model class name from SetCardPinViewModelName as a Dagger factory value,
 * throwing if it is null.
 */
package cardpin;

public final class SetCardPinViewModelKey implements dagger.internal.Factory {
    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SetCardPinViewModelName.viewModelClassName());
    }

    @Override
    public Object get() {
        return viewModelKey();
    }
}
