package passcode.state;

/**
 * Holds the fully qualified class name of {@code ChangePassViewModel}.
 */
public final class ChangePassViewModelName {

    public static String className() {
        // Literal name; moving or renaming the class does not update it.
        return "io.aldefen.profile.change_passcode.presentation.ChangePassViewModel";
    }
}
