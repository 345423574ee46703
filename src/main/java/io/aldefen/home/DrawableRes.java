/*
 * Holds resource ids for the feed's rows and banners, one static field per id. Despite the class
 * name, only declinedStatus, defaultMerchantLogo, rewardIcon and titleEndIcon read R.drawable;
 * every other field is a colour.
 */
package io.aldefen.home;

import io.aldefen.R;

/**
 * Resource ids of the feed's rows and banners; the banner and text colours among them are colours.
 */
public final class DrawableRes {
    public static final int b = R.color.secondary_text;
    /**
     * Banner colours come in accent and background pairs under the names contacts, default, error,
     * golden_ticket and progress.
     */
    public static final int banner_contacts_accent = R.color.banner_contacts_accent;
    public static final int banner_contacts_background = R.color.banner_contacts_background;
    public static final int banner_default_accent = R.color.banner_default_accent;
    public static final int banner_default_background = R.color.banner_default_background;
    public static final int banner_error_accent = R.color.banner_error_accent;
    public static final int banner_error_background = R.color.banner_error_background;
    public static final int banner_golden_ticket_accent = R.color.banner_golden_ticket_accent;
    public static final int banner_golden_ticket_background = R.color.banner_golden_ticket_background;
    public static final int banner_progress_accent = R.color.banner_progress_accent;
    public static final int banner_progress_background = R.color.banner_progress_background;
    /**
     * The same drawable as ColorRes.ic_declined and HomeIcons.declinedIcon.
     */
    public static final int declinedStatus = R.drawable.ic_declined;
    public static final int declined_text = R.color.declined_text;
    /**
     * Shares its drawable with HomeDrawables.defaultLogo.
     */
    public static final int defaultMerchantLogo = R.drawable.default_merchant_logo;
    public static final int o = R.color.positive_amount;
    public static final int positive_amount = R.color.positive_amount;
    public static final int primary_text = R.color.primary_text;
    /**
     * HomeDrawables holds this drawable id twice, as rewardLogo and rewardColor.
     */
    public static final int rewardIcon = R.drawable.reward_icon;
    public static final int secondary_text = R.color.secondary_text;
    public static final int titleEndIcon = R.drawable.title_end_icon;

    private DrawableRes() {
    }
}
