/*
 * Declares the single injection entry point that ProfileBaseActivity.inject() calls.
 */
package io.aldefen.profile.main_profile.ui;

public interface ProfileInjector {

  void inject(ProfileActivity activity);
}
