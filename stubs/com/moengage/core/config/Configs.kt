// Stand-ins for the MoEngage SDK's config classes (LogConfig, NotificationConfig, FcmConfig), which no
// registry serves: plain holders of the values MoEngage.Builder is given.
package com.moengage.core.config

class LogConfig(private val level: Int, private val isEnabledForReleaseBuild: Boolean)

class NotificationConfig(
    private val smallIcon: Int,
    private val largeIcon: Int,
    private val notificationColor: Int,
    private val tone: String?,
    private val isMultipleNotificationInDrawerEnabled: Boolean,
    private val isBuildingBackStackEnabled: Boolean,
    private val isLargeIconDisplayEnabled: Boolean,
)

class FcmConfig(private val isRegistrationEnabled: Boolean)
