/*
 * Returns a fixed fully qualified class name that ReferralViewModelKey hands out.
 */
package app.referral2;

public final class ReferralViewModelName {
    public static String name() {
        return "io.aldefen.referral.presentation.ReferralViewModel";
    }
}
