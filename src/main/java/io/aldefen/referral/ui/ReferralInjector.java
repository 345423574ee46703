package io.aldefen.referral.ui;

/**
 * Contract the component fulfils: inject() fills a ReferralActivity's members.
 */
public interface ReferralInjector {
    void inject(ReferralActivity activity);
}
