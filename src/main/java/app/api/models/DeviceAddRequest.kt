/*
 * Device-add request that holds and extends a base request, adding a request id and payload.
 */
package app.api.models

import app.api.base.BaseRequest

data class DeviceAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val deviceAddPayload: DeviceAddPayload
) : BaseRequest(baseRequest)
