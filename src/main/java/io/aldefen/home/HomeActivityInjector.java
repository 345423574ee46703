/*
 * HomeBaseActivity.inject() casts its component to this to inject HomeActivity.
 */
package io.aldefen.home;

public interface HomeActivityInjector {
  void injectActivity(HomeActivity activity);
}
