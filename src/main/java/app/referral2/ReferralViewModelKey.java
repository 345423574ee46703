/*
 * Hands out the string from ReferralViewModelName.name() as a Dagger factory value, throwing if it
 * is null.
 */
package app.referral2;

public final class ReferralViewModelKey implements dagger.internal.Factory {
    public static String decodedName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ReferralViewModelName.name());
    }

    @Override
    public Object get() {
        return decodedName();
    }
}
