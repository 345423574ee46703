package io.aldefen.home.feed.ui;

/**
 * MviFragment.inject() casts the fragment component to this type and calls it at most once.
 */
public interface FeedInjector {
  void inject(FeedFragment fragment);
}
