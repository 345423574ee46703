package profile.flags;

/**
 * Styles under the names the card screens use.
 */
public final class StyleResources {
    public static final int bottom_sheet_dialog_theme = io.aldefen.R.style.bottom_sheet_dialog_theme;
}
