package challenges.cardactivation;

/**
 * generatedComponent() must implement this, or the cast in BaseBindingFragment.inject() throws
 * ClassCastException.
 */
public interface CardActivationInjector {
  void inject(CardActivationCodeFragment fragment);
}
