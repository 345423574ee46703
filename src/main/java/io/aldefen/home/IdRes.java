package io.aldefen.home;

import io.aldefen.R;

/**
 * View ids of the app's own push notification, shared by its collapsed and expanded layouts.
 */
public final class IdRes {
    public static final int notificationBody = R.id.notificationBody;
    public static final int notificationImage = R.id.notificationImage;
    public static final int notificationImageOverlay = R.id.notificationImageOverlay;
    public static final int notificationTitle = R.id.notificationTitle;

    private IdRes() {
    }
}
