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
    public static final int card_title = io.aldefen.R.string.card_ready_title;
    public static final int card_subtitle = io.aldefen.R.string.card_ready_subtitle;
    public static final int cards_issuance_special_case_title = io.aldefen.R.string.cards_issuance_special_case_title;
    public static final int cards_issuance_special_case_message = io.aldefen.R.string.cards_issuance_special_case_message;

    private StringResources() {
    }
}
