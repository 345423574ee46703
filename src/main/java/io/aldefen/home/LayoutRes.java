package io.aldefen.home;

import io.aldefen.R;

/**
 * Layouts of the app's own push notification.
 */
public final class LayoutRes {
    public static final int notificationCollapsed = R.layout.notification_collapsed;
    public static final int notificationExpanded = R.layout.notification_expanded;

    private LayoutRes() {
    }
}
