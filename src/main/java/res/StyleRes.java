package res;

import io.aldefen.R;

/**
 * The theme of the FennoFen sheets over local contacts.
 */
public final class StyleRes {
    public static final int fennoFen = R.style.BottomSheetDialogTheme;

    private StyleRes() {
    }
}
