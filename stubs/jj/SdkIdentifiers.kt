// Stand-in for the MoEngage SDK's identifiers model, which no registry serves: the app id and SDK
// version the SDK tags a campaign's event data with.
package jj

import com.moengage.core.SdkConfig

data class SdkIdentifiers(val appId: String, val sdkVersion: String) {
    companion object {
        private const val SDK_VERSION = "11.0.00"

        fun current(): SdkIdentifiers = SdkIdentifiers(SdkConfig.getConfig().appId, SDK_VERSION)
    }
}
