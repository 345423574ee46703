package io.aldefen.signup.referrer.ui;

/**
 * Contract the component fulfils: inject() fills a ReferralCodeActivity's members.
 */
public interface ReferralCodeInjector {
    void inject(ReferralCodeActivity activity);
}
