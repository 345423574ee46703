package io.aldefen.challenges.ui;

/**
 * Component Injector interface for {@link OtpChallengeFragment2}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface ChallengeDetailFragmentInjector {
  // ChallengeDetailFragmentBase casts its generatedComponent() to this type to inject
  // OtpChallengeFragment2.
  void inject(OtpChallengeFragment2 fragment);
}
