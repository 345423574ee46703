package io.aldefen.challenges.ui;

/**
 * Component Injector interface for {@link PhoneNumberChallengeFragment}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface ChallengeDialogFragmentInjector {
  // ChallengeDialogFragmentBase casts its generatedComponent() to this type to inject
  // PhoneNumberChallengeFragment.
  void inject(PhoneNumberChallengeFragment fragment);
}
