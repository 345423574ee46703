/*
 * Lists the intents the home screen sends. They are an initial event carrying notification, camera
 * and contacts permission states, plus passcode migration, messaging token and advertising id
 * submission, and update checks.
 */
package app.viewstate

import mvi.ViewIntent

internal sealed class HomeEvent : ViewIntent {
    data class Init(
        val notificationsEnabled: Boolean,
        val cameraPermissionGranted: Boolean,
        val contactsPermissionGranted: Boolean
    ) : HomeEvent()

    object CheckPasscodeMigration : HomeEvent()
    data class SubmitMessagingServiceToken(val fcmToken: String? = null) : HomeEvent()
    data class SubmitAdvertisingId(val googleAdId: String? = null) : HomeEvent()
    object CheckRequiredUpdates : HomeEvent()
}
