/*
 * Declares the single injection entry point that PersonalDetailsBaseActivity.inject() calls.
 */
package io.aldefen.profile.personal_details.list.ui;

public interface PersonalDetailsInjector {

  void inject(PersonalDetailsActivity activity);
}
