/*
 * Lists the actions the home screen can send as view intents; the objects carry no data, and the
 * data classes carry permission flags or a banner id.
 */
package app.banner

import mvi.ViewIntent

sealed interface HomeIntent : ViewIntent {
    data class RetrieveHome(
        val notificationsEnabled: Boolean,
        val isContactsPermissionGranted: Boolean
    ) : HomeIntent

    object ScreenOpened : HomeIntent

    object PullToRefresh : HomeIntent

    /**
     * Carries the same two flags as RetrieveHome, but as a separate intent type.
     */
    data class RefreshLocalBanners(
        val notificationsEnabled: Boolean,
        val isContactsPermissionGranted: Boolean
    ) : HomeIntent

    data class DismissBannerIntent(
        val bannerId: String
    ) : HomeIntent

    object RetryHome : HomeIntent

    object ContactsPermissionRequested : HomeIntent

    object BannerShown : HomeIntent

    object PaginateFeed : HomeIntent

    object ReloadFeedItems : HomeIntent

    object RefreshContacts : HomeIntent

    object DismissProfilePictureBannerIntent : HomeIntent
}
