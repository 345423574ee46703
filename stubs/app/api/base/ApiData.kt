// Stand-ins for the MoEngage SDK's API answer models, which no registry serves: the SDK config
// MoEngage's config API answers, the SDK's identity sent with a device add, and the push token's
// state a device add answers.
package app.api.base

import org.json.JSONObject

class ConfigApiData(val config: JSONObject)

class SdkMeta(val sdkVersion: String, val integrationType: String?)

class TokenState(val isFcmTokenPresent: Boolean)
