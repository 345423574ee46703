package account.state;

/**
 * Holds the fully qualified class name of {@code SettingsViewModel}.
 */
public final class SettingsViewModelName {
        public static String className() {
            // Must match the class path character for character, spelling included.
            return "io.aldefen.profile.settings.presentaion.SettingsViewModel";
        }
}
