/*
 * Provider that returns HomeViewModelClassName's constant after a non-null check; get() and
 * getKey() yield the same string.
 */
package app.viewstate;

public final class HomeViewModelKey implements javax.inject.Provider {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(HomeViewModelClassName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
