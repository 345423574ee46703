/*
 * Report-add body: batch data and query parameters, both held as JSON objects.
 */
package app.api.models

import org.json.JSONObject

data class ReportAddPayload(
    val batchData: JSONObject,
    val queryParams: JSONObject
)
