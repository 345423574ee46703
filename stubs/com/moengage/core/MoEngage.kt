// Stand-in for the MoEngage SDK's MoEngage class, which no registry serves: a builder that gathers
// the app id and configs, and initialise(), which keeps the built instance and makes its SdkConfig
// the one the SDK's modules read; with FCM registration on, its Firebase module
// (firebase.push.FcmController) then asks Firebase for the push token. Nothing is sent anywhere.
package com.moengage.core

import android.app.Application
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.config.PushConfig
import firebase.push.FcmController
import sdk.AppStateObserver

class MoEngage private constructor(
    private val application: Application,
    private val appId: String,
    private val logConfig: LogConfig?,
    private val notificationConfig: NotificationConfig?,
    private val fcmConfig: FcmConfig?,
) {
    class Builder(private val application: Application, private val appId: String) {
        private var logConfig: LogConfig? = null
        private var notificationConfig: NotificationConfig? = null
        private var fcmConfig: FcmConfig? = null

        fun configureLogs(config: LogConfig): Builder = apply { logConfig = config }

        fun configureNotificationMetaData(config: NotificationConfig): Builder = apply { notificationConfig = config }

        fun configureFcm(config: FcmConfig): Builder = apply { fcmConfig = config }

        fun build(): MoEngage {
            require(appId.isNotBlank()) { "MoEngage app id is blank" }
            return MoEngage(application, appId, logConfig, notificationConfig, fcmConfig)
        }
    }

    companion object {
        @Volatile private var initialised: MoEngage? = null

        fun initialise(moEngage: MoEngage) {
            initialised = moEngage
            SdkConfig.current = SdkConfig(moEngage.appId, PushConfig(moEngage.fcmConfig ?: FcmConfig(false), moEngage.notificationConfig))
            AppStateObserver.getInstance().attach(moEngage.application)
            // The Firebase module registers for push as the app starts.
            if (moEngage.fcmConfig?.isRegistrationEnabled == true) FcmController.getInstance().getPushToken(moEngage.application)
        }

        /** Whether a screen of the app is started. */
        @JvmStatic fun isAppForeground(): Boolean = AppStateObserver.getInstance().isAppForeground()
    }
}
