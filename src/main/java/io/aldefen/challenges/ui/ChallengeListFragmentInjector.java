package io.aldefen.challenges.ui;

/**
 * Component Injector interface for {@link EnterPassCodeChallengeFragment}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface ChallengeListFragmentInjector {
  // ChallengeListFragmentBase casts its generatedComponent() to this type to inject
  // EnterPassCodeChallengeFragment.
  void inject(EnterPassCodeChallengeFragment fragment);

}
