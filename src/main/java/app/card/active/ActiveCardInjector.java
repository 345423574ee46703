package app.card.active;

/**
 * BaseMviFragment.inject() casts the fragment component to this type and calls it at most once.
 */
public interface ActiveCardInjector {
  void inject(ActiveCardFragment fragment);
}
