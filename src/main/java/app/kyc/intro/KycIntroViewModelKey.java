/*
 * Hands out the string from KycIntroViewModelName.name() as a Dagger factory value, throwing if it
 * is null.
 */
package app.kyc.intro;

public final class KycIntroViewModelKey implements dagger.internal.Factory {
    public static String decodedName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(KycIntroViewModelName.name());
    }

    @Override
    public Object get() {
        return decodedName();
    }
}
