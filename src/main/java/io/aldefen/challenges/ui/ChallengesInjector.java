package io.aldefen.challenges.ui;

/**
 * Component Injector interface for {@link ChallengesActivity}.
 */
public interface ChallengesInjector {
  /**
   * ChallengesActivityBase casts its generatedComponent() to this type to inject itself.
   */
  void inject(ChallengesActivity activity);
}
