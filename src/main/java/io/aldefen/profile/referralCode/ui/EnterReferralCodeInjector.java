/*
 * Contract the activity component must fulfil: inject() fills an EnterReferralCodeActivity's
 * members.
 */
package io.aldefen.profile.referralCode.ui;

public interface EnterReferralCodeInjector {
    void inject(EnterReferralCodeActivity activity);
}
