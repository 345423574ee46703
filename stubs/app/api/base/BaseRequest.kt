// Stand-ins for the MoEngage SDK's base API request, which no registry serves: what every request
// to MoEngage's API carries (the app id, the default query params, the headers and the device's
// time zone). A request built from another copies these.
package app.api.base

import org.json.JSONObject
import utils.JsonBodyBuilder

open class BaseRequest(
    val appId: String,
    val queryParams: QueryParams,
    val headers: Map<String, String>,
    val timezone: String,
) {
    constructor(request: BaseRequest) : this(request.appId, request.queryParams, request.headers, request.timezone)
}

/** The default query params; each request adds its own to a copy from [builder]. */
class QueryParams(private val params: JSONObject) {
    val builder: JsonBodyBuilder get() = JsonBodyBuilder(params)
}
