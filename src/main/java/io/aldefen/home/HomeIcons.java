package io.aldefen.home;

import io.aldefen.R;

/**
 * Status icons of the transaction details built from the feed.
 */
public final class HomeIcons {
    public static final int declinedIcon = R.drawable.ic_declined;
    public static final int defaultIcon = R.drawable.default_icon;
    public static final int pendingBadge = R.drawable.pending_icon;
    public static final int pendingIcon = R.drawable.pending_icon;

    private HomeIcons() {
    }
}
