/*
 * Declares the single injection entry point that UpdateNameBaseActivity.inject() calls.
 */
package io.aldefen.profile.personal_details.name;

public interface UpdateNameInjector {

  void inject(UpdateNameActivity activity);
}
