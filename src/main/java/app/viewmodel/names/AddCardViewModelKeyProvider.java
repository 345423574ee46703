/*
 * Gives the add-card view model class name both statically and through the factory's get(). A null
 * value would make the provides check throw.
 */
package app.viewmodel.names;

public final class AddCardViewModelKeyProvider implements dagger.internal.Factory {

    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AddCardViewModelName.viewModelClassName());
    }

    @Override
    public Object get() {
        return viewModelKey();
    }
}
