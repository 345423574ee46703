package strings;

import io.aldefen.R;

/**
 * String ids under the names the username screen uses.
 */
public final class AppStrings {
    public static final int networkErrorMessage = R.string.error_internet_subtitle;
    public static final int unknownErrorMessage = R.string.general_error_subtitle;
    public static final int usernameUpdatedMessage = R.string.username_updated;

    private AppStrings() {
    }
}
