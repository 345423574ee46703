package profile.flags;

/**
 * Strings under the names the card screens use.
 */
public final class StringResources {
    public static final int card_reorder_success_title = io.aldefen.R.string.card_reorder_success_title;
    public static final int card_reorder_success_message = io.aldefen.R.string.card_reorder_success_message;
    public static final int general_error_subtitle = io.aldefen.R.string.general_error_subtitle;
    public static final int error_internet_subtitle = io.aldefen.R.string.error_internet_subtitle;

    public static final int activateCardViewTitle = io.aldefen.R.string.activate_card_view_title;
    public static final int cameraPermissionSubtitle = io.aldefen.R.string.camera_permission_subtitle;
    public static final int cameraPermissionTitle = io.aldefen.R.string.camera_permission_title;
    public static final int cardActivationSuccessTitle = io.aldefen.R.string.card_activation_success_title;
    public static final int enableTitle = io.aldefen.R.string.enable_title;
    public static final int errorInternetSubtitle = io.aldefen.R.string.error_internet_subtitle;
    public static final int generalErrorSubtitle = io.aldefen.R.string.general_error_subtitle;

    public static final int card_settings_title = io.aldefen.R.string.card_settings_title;
    public static final int unknown_error = io.aldefen.R.string.general_error_subtitle;
    public static final int empty_error = io.aldefen.R.string.error_internet_subtitle;

    private StringResources() {
    }
}
