// Stand-ins for the MoEngage SDK's config classes (LogConfig, NotificationConfig, FcmConfig,
// PushConfig), which no registry serves: plain holders of the values MoEngage.Builder is given.
package com.moengage.core.config

class LogConfig(private val level: Int, private val isEnabledForReleaseBuild: Boolean)

class NotificationConfig(
    internal val smallIcon: Int,
    private val largeIcon: Int,
    private val notificationColor: Int,
    private val tone: String?,
    private val isMultipleNotificationInDrawerEnabled: Boolean,
    private val isBuildingBackStackEnabled: Boolean,
    private val isLargeIconDisplayEnabled: Boolean,
)

/** With a sender id the token is registered for that sender, otherwise for the app's own project. */
class FcmConfig(val isRegistrationEnabled: Boolean, val senderId: String? = null)

/**
 * The push module's config: FCM, how its notifications look, and the seconds before a failed token
 * registration is retried.
 */
class PushConfig(val fcm: FcmConfig, val meta: NotificationConfig? = null, val tokenRetryInterval: Long = 20)
