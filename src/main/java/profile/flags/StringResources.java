/*
 * Exposes string ids from io.aldefen's R to card screens under local names, copied field by field
 * with no logic. Several fields alias one resource: error_internet_subtitle, errorInternetSubtitle
 * and empty_error all resolve to error_internet_subtitle, and general_error_subtitle,
 * generalErrorSubtitle and unknown_error all resolve to general_error_subtitle. Editing one of
 * those strings therefore changes every alias. Field names often differ from resource names, so
 * read the right-hand side when tracing a string.
 */
package profile.flags;

/**
 * Strings under the names the card screens use.
 */
public final class StringResources {
    public static final int card_expiry_date = io.aldefen.R.string.card_expiry_date;
    public static final int contactSupportTitle = io.aldefen.R.string.contact_support_card_title;
    public static final int contactSupportMessage = io.aldefen.R.string.contact_support_card_message;
    public static final int activeCardTitle = io.aldefen.R.string.active_card_title;
    public static final int activeCardSubtitle = io.aldefen.R.string.active_card_subtitle;
    /**
     * card_title and card_subtitle resolve to the card_ready_ strings; no resource named
     * card_title is involved.
     */
    public static final int card_title = io.aldefen.R.string.card_ready_title;
    public static final int card_subtitle = io.aldefen.R.string.card_ready_subtitle;
    public static final int cards_issuance_special_case_title = io.aldefen.R.string.cards_issuance_special_case_title;
    public static final int cards_issuance_special_case_message = io.aldefen.R.string.cards_issuance_special_case_message;
    public static final int card_reorder_success_title = io.aldefen.R.string.card_reorder_success_title;
    public static final int card_reorder_success_message = io.aldefen.R.string.card_reorder_success_message;
    public static final int allSelectionOptions = io.aldefen.R.string.all_selection_options;
    public static final int cardOrderedMessage = io.aldefen.R.string.card_ordered_message;
    /**
     * The fields from nameTooShortError to symbolCharacterError point at the name-check messages.
     * Note that unspecifiedError resolves to unspecified_name_error, which differs from
     * unknown_error_message, the string behind unknownErrorMessage.
     */
    public static final int nameTooShortError = io.aldefen.R.string.name_too_short_error;
    public static final int minimumCardHolderNamesError = io.aldefen.R.string.minimum_card_holder_names_error;
    public static final int exceededMaxLengthError = io.aldefen.R.string.exceeded_max_length_error;
    public static final int unspecifiedError = io.aldefen.R.string.unspecified_name_error;
    public static final int arabicCharacterError = io.aldefen.R.string.arabic_character_error;
    public static final int maxNamesReached = io.aldefen.R.string.max_names_reached;
    public static final int symbolCharacterError = io.aldefen.R.string.symbol_character_error;
    public static final int unknownErrorMessage = io.aldefen.R.string.unknown_error_message;
    public static final int emptyErrorMessage = io.aldefen.R.string.empty_error_message;
    public static final int general_error_subtitle = io.aldefen.R.string.general_error_subtitle;
    public static final int error_internet_subtitle = io.aldefen.R.string.error_internet_subtitle;

    public static final int activateCardViewTitle = io.aldefen.R.string.activate_card_view_title;
    public static final int cameraPermissionSubtitle = io.aldefen.R.string.camera_permission_subtitle;
    public static final int cameraPermissionTitle = io.aldefen.R.string.camera_permission_title;
    public static final int cardActivationSuccessTitle = io.aldefen.R.string.card_activation_success_title;
    public static final int enableTitle = io.aldefen.R.string.enable_title;
    /**
     * errorInternetSubtitle and generalErrorSubtitle repeat ids already held above under
     * snake-case names; the two names give identical values.
     */
    public static final int errorInternetSubtitle = io.aldefen.R.string.error_internet_subtitle;
    public static final int generalErrorSubtitle = io.aldefen.R.string.general_error_subtitle;

    public static final int card_settings_title = io.aldefen.R.string.card_settings_title;
    /**
     * These names do not match their targets. unknown_error shows general_error_subtitle and
     * empty_error shows error_internet_subtitle, not the strings behind unknownErrorMessage and
     * emptyErrorMessage.
     */
    public static final int unknown_error = io.aldefen.R.string.general_error_subtitle;
    public static final int empty_error = io.aldefen.R.string.error_internet_subtitle;

    /**
     * The private constructor blocks instantiation. The static fields after it behave like those
     * before it.
     */
    private StringResources() {
    }
    public static final int blink_expired_id_error = io.aldefen.R.string.blink_expired_id_error;
    public static final int blink_unclear_date_error = io.aldefen.R.string.blink_unclear_date_error;
    public static final int blink_not_egyptian_id_error = io.aldefen.R.string.blink_not_egyptian_id_error;
    public static final int blink_unclear_id_error = io.aldefen.R.string.blink_unclear_id_error;
    public static final int scan_error = io.aldefen.R.string.scan_error;
    /**
     * file_size_mb is only a string id. Any format arguments it takes are defined by the resource
     * and supplied by the caller, not here.
     */
    public static final int file_size_mb = io.aldefen.R.string.file_size_mb;
    public static final int uploading_documents = io.aldefen.R.string.uploading_documents;
    public static final int uploading_documents_failed = io.aldefen.R.string.uploading_documents_failed;
}
