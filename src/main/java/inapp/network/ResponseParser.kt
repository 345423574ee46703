/*
 * Turns the raw HTTP responses of the campaign sync and the user-in-segment check into result
 * objects. Each public parser returns a result flagged false in four cases: a null response, a
 * status other than 200, an empty body, or any exception while reading the JSON. Otherwise it
 * returns a result flagged true that holds the parsed data. Sync parsing reads the global delay
 * and the DND window from the top level, then parses each campaign on its own and drops malformed
 * ones without failing the sync.
 */
package inapp.network

import trigger.DisplayRules
import trigger.DndWindow
import trigger.SyncResponse
import trigger.TriggerEvent
import trigger.TriggerMessage
import model.SyncResult
import model.UisData
import model.UisResult
import utils.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import logging.Logger
import http.HttpResponse

/**
 * Response Parser
 */
class ResponseParser {

    private val tag = "RTT_1.1.00_ResponseParser"

    /**
     * Parse Dnd Window
     *
     * @return [DndWindow] POJO of DND Window
     */
    private fun parseDndWindow(jsonObject: JSONObject): DndWindow {
        // Missing DND bounds fall back to -1; for example, a body with only dnd_start_time 79200
        // gives DndWindow(79200, -1).
        return DndWindow(jsonObject.optLong("dnd_start_time", -1), jsonObject.optLong("dnd_end_time", -1))
    }

    /**
     * Parse Trigger Message
     *
     * @return [TriggerMessage] POJO of Trigger Message
     */
    private fun parseTriggerMessage(jsonObject: JSONObject): TriggerMessage? {
        // campaign_id and status are required for every entry; a missing one makes getString
        // throw, and the entry comes back null.
        return try {
            val triggerMessage = TriggerMessage(
                jsonObject.getString("campaign_id"),
                jsonObject.getString("status"),
                jsonObject
            )

            // Only active campaigns get their trigger, rules and timing parsed, and any other
            // status keeps just the id, status and raw JSON. Every get call throws on a missing
            // key, so an active campaign without expiry is dropped.
            if (triggerMessage.status == "active") {
                triggerMessage.type = jsonObject.getString("type")
                triggerMessage.triggerEvent = TriggerEvent(
                    jsonObject.getString("trigger_event_name"),
                    jsonObject.getJSONObject("condition")
                )
                triggerMessage.type = jsonObject.getString("type")
                triggerMessage.triggerEvent = TriggerEvent(
                    jsonObject.getString("trigger_event_name"),
                    jsonObject.getJSONObject("condition")
                )
                // Among the rule fields only priority is optional, and it defaults to 3.
                triggerMessage.rules = DisplayRules(
                    jsonObject.getLong("max_times"),
                    jsonObject.getLong("show_delay"),
                    jsonObject.getLong("min_delay_between_notifications"),
                    jsonObject.getBoolean("should_support_offline"),
                    jsonObject.getLong("max_sync_delay"),
                    jsonObject.optLong("priority", 3),
                    jsonObject.getBoolean("should_ignore_dnd")
                )
                triggerMessage.lastUpdated = jsonObject.getLong("last_updated")
                triggerMessage.expiry = jsonObject.getLong("expiry")
                triggerMessage.payload = jsonObject.optJSONObject("payload")
            }

            triggerMessage
        } catch (e: Exception) {
            Logger.error("$tag jsonToTriggerMessage() : ", e)
            null
        }
    }

    /**
     * Parse Campaign Array
     *
     * @param jsonArray Array of campaigns
     * @return List of [TriggerMessage]
     */
    private fun parseCampaignArray(jsonArray: JSONArray): MutableList<TriggerMessage> {
        // The list can end up shorter than the input: three entries with one lacking status give
        // two messages.
        val triggerMessages = ArrayList<TriggerMessage>(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            // An element that is not a JSON object throws here, outside parseTriggerMessage's
            // catch, so the whole sync fails.
            val triggerMessage = jsonArray.getJSONObject(i)
            val campaign = parseTriggerMessage(triggerMessage)
            if (campaign != null) {
                triggerMessages.add(campaign)
            }
        }
        return triggerMessages
    }

    fun parseSyncResponse(response: HttpResponse?): SyncResult {
        return try {
            if (response == null || response.statusCode != 200 || StringUtils.isNullOrEmpty(response.body)) {
                SyncResult(false)
            } else {
                Logger.debug(tag + " parseSyncResponse() : " + "Parsing response.")
                val body: String = response.body
                val responseJson = JSONObject(body)

                // A missing min_delay_across_campaigns or campaigns array throws and fails the
                // sync, unlike the optional DND bounds.
                val minGlobalDelay = responseJson.getLong("min_delay_across_campaigns")
                val dndWindow = parseDndWindow(responseJson)
                val campaignArray = responseJson.getJSONArray("campaigns")
                val campaigns = parseCampaignArray(campaignArray)
                val syncResponse = SyncResponse(minGlobalDelay, dndWindow, campaigns)
                SyncResult(true, syncResponse)
            }
        } catch (e: Exception) {
            Logger.error("$tag parseSyncResponse() : ", e)
            SyncResult(false)
        }
    }

    /**
     * Parse UIS Response
     *
     * @param response [HttpResponse] of uis request
     * @return [UisResult] POJO of UisResult
     */
    fun parseUisResponse(response: HttpResponse?): UisResult {
        return try {
            if (response == null || response.statusCode != 200 || StringUtils.isNullOrEmpty(response.body)) {
                UisResult(false)
            } else {
                val body: String = response.body
                val responseJson = JSONObject(body)
                // A missing or non-object payload becomes an empty JSONObject, so UisData never
                // gets a null payload.
                val payloadJson: JSONObject = responseJson.optJSONObject("payload") ?: JSONObject()

                // Both flags default to false, so a 200 response with body {} is a success where
                // neither flag is set.
                val uisData = UisData(
                    responseJson.optBoolean("user_in_segment", false),
                    responseJson.optBoolean("show_notification", false),
                    payloadJson
                )
                UisResult(true, uisData)
            }
        } catch (e: Exception) {
            Logger.error("$tag parseUisResponse() : ", e)
            UisResult(false)
        }
    }

}
