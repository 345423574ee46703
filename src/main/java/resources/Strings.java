package resources;

import io.aldefen.R;

/**
 * String ids under the names the popups use.
 */
public final class Strings {
    public static final int subtitleFormat = R.string.inactive_account_subtitle_format;

    private Strings() {
    }
}
