/*
 * Maps the logos and colours of transaction details onto R ids. rewardColor reads
 * R.drawable.reward_icon, not a colour, so it holds the same drawable id as rewardLogo.
 * contactTint reads R.color.primary_text, and aldefenContactColor and remoteAldefenColor read the
 * contact circle colours that ColorRes also holds.
 */
package io.aldefen.home;

import io.aldefen.R;

/**
 * Logos and colours of the transaction details built from the feed.
 */
public final class HomeDrawables {
    public static final int aldefenContactColor = R.color.aldefenContactCircle;
    public static final int cashWithdrawalLogo = R.drawable.cash_withdrawal_logo;
    public static final int contactTint = R.color.primary_text;
    public static final int declinedColor = R.color.declined_text;
    public static final int defaultLogo = R.drawable.default_merchant_logo;
    public static final int instapayLogo = R.drawable.instapay_logo;
    public static final int remoteAldefenColor = R.color.remoteContactCircle;
    public static final int rewardColor = R.drawable.reward_icon;
    public static final int rewardLogo = R.drawable.reward_icon;
    public static final int zaltevexLogo = R.drawable.zaltevex_logo;

    private HomeDrawables() {
    }
}
