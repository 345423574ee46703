/*
 * Declares the single injection entry point that UpdateUsernameBaseActivity.inject() calls.
 */
package io.aldefen.profile.personal_details.username;

public interface UpdateUsernameInjector {

  void inject(UpdateUsernameActivity activity);
}
