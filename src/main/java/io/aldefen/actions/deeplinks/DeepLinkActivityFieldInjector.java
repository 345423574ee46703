/*
 * Static helper that stores the given DeepLinkNavigator in the activity's navigationController
 * field.
 */
package io.aldefen.actions.deeplinks;

public final class DeepLinkActivityFieldInjector {
    public static void injectHandler(DeepLinkActivity activity, DeepLinkNavigator handler) {
        activity.navigationController = handler;
    }
}
