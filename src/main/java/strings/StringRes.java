package strings;

import io.aldefen.R;

/**
 * String ids under the names the payment flow's contact picker and its invite popup use.
 */
public final class StringRes {
    public static final int popupMessage = R.string.not_aldefen_contact_popup_message;
    public static final int popupTitle = R.string.not_aldefen_contact_popup_title;
    public static final int searchHint = R.string.select_contact_search_hint;
    public static final int smsButtonText = R.string.not_aldefen_contact_sms_button;

    private StringRes() {
    }
}
