package app.onboarding;

import onboarding.AccountBlockedFragment;

/**
 * BaseAccountBlockedFragment casts the fragment component to this type and calls it once, when the
 * fragment is first attached; it sets the fragment's injected fields.
 */
public interface OnboardingInjector {
  void inject(AccountBlockedFragment fragment);
}
