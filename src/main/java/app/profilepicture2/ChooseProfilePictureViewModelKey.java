/*
 * Hands out the string from ChooseProfilePictureViewModelName.name() as a Dagger factory value;
 * checkNotNullFromProvides throws on null.
 */
package app.profilepicture2;

public final class ChooseProfilePictureViewModelKey implements dagger.internal.Factory {
    public static String decodedName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ChooseProfilePictureViewModelName.name());
    }

    @Override
    public Object get() {
        return decodedName();
    }
}
