package garrarel;

/**
 * generatedComponent() must implement this, or the cast in BaseChallengeFragment.inject() throws
 * ClassCastException.
 */
public interface GarraRelInjector {
  void inject(DateOfBirthChallengeFragment fragment);
}
