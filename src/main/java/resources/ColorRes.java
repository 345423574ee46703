package resources;

import io.aldefen.R;

/**
 * Colours of the recipient rows: a phone number, a username, and an amount field left empty.
 */
public final class ColorRes {
    public static final int phoneNumberText = R.color.secondary_text;
    public static final int usernameText = R.color.primary;
    public static final int emptyAmountTint = R.color.error;

    private ColorRes() {
    }
}
