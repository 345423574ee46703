/*
 * Declares the single injection entry point that CropProfilePictureBaseActivity.inject() calls.
 */
package io.aldefen.profile.cropProfilePicture.ui;

public interface CropProfilePictureInjector {

  void inject(CropProfilePictureActivity activity);
}
