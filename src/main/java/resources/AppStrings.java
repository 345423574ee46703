/*
 * Gathers string ids for the profile screens, each field named exactly after its resource.
 * general_error_subtitle and error_internet_subtitle are the same ids that StringResources aliases
 * under other names, so editing those strings changes the text on the card screens too.
 */
package resources;

import io.aldefen.R;

/**
 * String ids under the names the profile screens use.
 */
public final class AppStrings {
    public static final int error_internet_subtitle = R.string.error_internet_subtitle;
    public static final int first_name_required = R.string.first_name_required;
    public static final int general_error_subtitle = R.string.general_error_subtitle;
    public static final int last_name_required = R.string.last_name_required;
    public static final int name_update_success = R.string.name_update_success;
    public static final int profile_username = R.string.profile_username;
    public static final int referral_invite_subtitle = R.string.referral_invite_subtitle;
    public static final int referral_invite_title = R.string.referral_invite_title;
    public static final int referral_reward_subtitle = R.string.referral_reward_subtitle;
    public static final int referral_reward_title = R.string.referral_reward_title;
    public static final int username_format = R.string.username_format;

    private AppStrings() {
    }
}
