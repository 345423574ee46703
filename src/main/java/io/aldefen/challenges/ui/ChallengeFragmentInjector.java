package io.aldefen.challenges.ui;

/**
 * Component Injector interface for {@link OtpChallengeFragment}.
 */
public interface ChallengeFragmentInjector {
  /**
   * ChallengeFragmentBase casts its generatedComponent() to this type to inject
   * OtpChallengeFragment.
   */
  void inject(OtpChallengeFragment fragment);
}
