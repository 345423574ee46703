package resources;

import io.aldefen.R;

/**
 * The theme of the FennoFen bottom sheets.
 */
public final class StyleRes {
    public static final int bottomSheetTheme = R.style.BottomSheetDialogTheme;

    private StyleRes() {
    }
}
