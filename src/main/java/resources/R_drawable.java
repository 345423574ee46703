package resources;

import io.aldefen.R;

/**
 * Drawable ids under the names the profile screen uses.
 */
public final class R_drawable {
    public static final int bg_referral_invite = R.drawable.bg_referral_invite;
    public static final int bg_referral_reward = R.drawable.bg_referral_reward;
    public static final int ic_referral_invite = R.drawable.ic_referral_invite;
    public static final int ic_referral_reward = R.drawable.ic_referral_reward;

    private R_drawable() {
    }
}
