/*
 * Sends the two in-app trigger calls, a campaign sync and a user-in-segment check, as POST
 * requests to paths under the base URL from HttpUtils. Each method builds a JSON body from its
 * request model and adds the device timezone as device_tz inside that body's query_params object.
 * It then executes the request and converts the raw response. Any exception is logged and becomes
 * a null result, which ResponseParser then reports as a failed result.
 */
package inapp.network

import model.SyncRequest
import model.UisRequest
import utils.HttpUtils
import utils.JsonBodyBuilder
import org.json.JSONArray
import logging.Logger
import http.HttpRequest
import http.HttpResponse
import http.ResponseConverter

/**
 * Api Manager
 */
class ApiManager {

    private val tag = "RTT_1.1.00_ApiManager"

    fun syncCampaign(request: SyncRequest): HttpResponse? {
        try {
            // Build api such that it should append device_tz:timezone as query param
            val httpRequest = HttpUtils.createRequest(
                HttpUtils.baseUrlBuilder().appendEncodedPath("v1/sdk-trigger/sync").build(),
                HttpRequest.Method.POST, request.headers)

            // An empty id list still gives an empty JSON array, so campaign_ids is sent either
            // way; the isNotEmpty check only skips the loop.
            val campaignIds = JSONArray()
            if (request.campaignIds.isNotEmpty()) {
                for (campaignId in request.campaignIds) {
                    campaignIds.put(campaignId)
                }
            }

            val body = JsonBodyBuilder()
            body.put("last_sync_time", request.lastSyncTime)
                .putArray("campaign_ids", campaignIds)
                .putObject("query_params", request.queryParams.builder.put("device_tz", request.timezone).build())

            httpRequest.setBody(body.build())
            // Execution and conversion both sit inside the try, so a network or conversion error
            // returns null instead of propagating.
            return ResponseConverter(httpRequest.execute()).convert()
        } catch (e: Exception) {
            Logger.error("$tag syncCampaign() : ", e)
            return null
        }
    }

    /**
     * UIS Request
     */
    fun checkUserInSegment(request: UisRequest): HttpResponse? {
        try {
            // Build api such that it should append device_tz:timezone as query param
            val httpRequest = HttpUtils.createRequest(HttpUtils.baseUrlBuilder().appendEncodedPath("v1/sdk-trigger/user-in-segment").build(),
                HttpRequest.Method.POST, request.headers)
            // Seeds the body with the request's attributes before campaign_id and query_params are
            // added.
            val body = JsonBodyBuilder(request.attributes)
            body.put("campaign_id", request.campaignId)
                .putObject("query_params", request.queryParams.builder.put("device_tz", request.timezone).build())

            httpRequest.setBody(body.build())
            return ResponseConverter(httpRequest.execute()).convert()
        } catch (e: Exception) {
            Logger.error("$tag uisRequest() : ", e)
            return null
        }
    }
}
