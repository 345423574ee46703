/*
 * Dagger factory whose value is UsernameViewModelClassName's constant after a non-null check;
 * get() just returns getKey().
 */
package app.signup.state;

public final class UsernameViewModelKey implements dagger.internal.Factory {
    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(UsernameViewModelClassName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
