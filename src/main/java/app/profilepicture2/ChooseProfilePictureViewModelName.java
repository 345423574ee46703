/*
 * Returns a fixed fully qualified class name that ChooseProfilePictureViewModelKey hands out.
 */
package app.profilepicture2;

public final class ChooseProfilePictureViewModelName {
    public static String name() {
        return "io.aldefen.profile.chooseProfilePicture.presentation.ChooseProfilePictureViewModel";
    }
}
