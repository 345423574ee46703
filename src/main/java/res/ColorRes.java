package res;

import io.aldefen.R;

/**
 * Colours of the contacts header (ContactsConfirmBinder).
 */
public final class ColorRes {
    public static final int accent = R.color.accent;

    private ColorRes() {
    }
}
