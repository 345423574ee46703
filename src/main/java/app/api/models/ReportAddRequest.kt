/*
 * Report-add request that extends a base request, adding a request id, a payload and a flag for
 * sending to the test server.
 */
package app.api.models

import app.api.base.BaseRequest

data class ReportAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val reportAddPayload: ReportAddPayload,
    val shouldSendRequestToTestServer: Boolean
) : BaseRequest(baseRequest)
