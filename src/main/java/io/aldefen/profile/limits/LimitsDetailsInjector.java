/*
 * Declares the single injection entry point that LimitsDetailsBaseActivity.inject() calls.
 */
package io.aldefen.profile.limits;

public interface LimitsDetailsInjector {

  void inject(LimitsDetailsActivity activity);
}
