// Stand-in for the MoEngage SDK's SdkConfig, which no registry serves: the config MoEngage.initialise
// was given (app id, push registration), read by the SDK's modules.
package com.moengage.core

import com.moengage.core.config.FcmConfig
import com.moengage.core.config.PushConfig

class SdkConfig internal constructor(val appId: String, val push: PushConfig) {

    companion object {
        /** Before MoEngage.initialise: no app id, and no push registration. */
        private val notInitialised = SdkConfig("", PushConfig(FcmConfig(false)))

        @Volatile internal var current: SdkConfig? = null

        @JvmStatic fun getConfig(): SdkConfig = current ?: notInitialised
    }
}
