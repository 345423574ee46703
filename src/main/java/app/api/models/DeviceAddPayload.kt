/*
 * Device-add body: device info and query parameters as JSON objects, plus SDK metadata.
 */
package app.api.models

import app.api.base.SdkMeta
import org.json.JSONObject

data class DeviceAddPayload(
    val deviceInfo: JSONObject,
    val sdkMeta: SdkMeta,
    val queryParams: JSONObject
)
