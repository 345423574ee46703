/*
 * Declares the single injection entry point that FeesDetailsBaseActivity.inject() calls.
 */
package io.aldefen.profile.fees;

public interface FeesDetailsInjector {

  void inject(FeesDetailsActivity activity);
}
