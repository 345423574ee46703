/*
 * The entry point that ChooseProfilePictureBaseActivity.inject() casts its generated component to,
 * once per activity.
 */
package io.aldefen.profile.chooseProfilePicture.ui;

public interface ChooseProfilePictureActivityInjector {

  void inject(ChooseProfilePictureActivity activity);
}
