/*
 * Checks how ResponseParser reads the campaign sync answer and the user-in-segment answer, and
 * that a sync fails when no campaign server answers. One complete active campaign is shared as a
 * JSON string and placed next to a paused campaign and a broken one.
 */
package inapp.network

import app.api.base.BaseRequest
import app.api.base.QueryParams
import http.HttpResponse
import model.SyncRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trigger sync's answer: what makes it fail, and which campaigns it keeps. */
@RunWith(RobolectricTestRunner::class)
class ResponseParserTest {
    private val parser = ResponseParser()

    /**
     * A full active campaign, which the parser keeps with its rules and its trigger event.
     */
    private val active = """{"campaign_id":"c1","status":"active","type":"general","trigger_event_name":"Card Ordered",
        "condition":{},"max_times":2,"show_delay":0,"min_delay_between_notifications":60,"should_support_offline":true,
        "max_sync_delay":3600,"should_ignore_dnd":false,"last_updated":10,"expiry":99}"""

    @Test
    fun aSyncKeepsWellFormedCampaignsAndFailsOnAMissingRequiredField() {
        val paused = """{"campaign_id":"c2","status":"paused"}"""
        val broken = """{"campaign_id":"c3","status":"active","type":"general"}"""
        // The paused campaign is kept without rules and the incomplete active one is dropped, yet
        // the sync as a whole still succeeds.
        val result = parser.parseSyncResponse(HttpResponse(200, """{"min_delay_across_campaigns":30,"campaigns":[$active,$paused,$broken]}"""))
        assertTrue(result.isSuccess)
        val sync = result.syncResponse!!
        // The answer has no do-not-disturb window, which reads as start -1.
        assertEquals(-1L, sync.dndWindow.start)
        assertEquals(listOf("c1", "c2"), sync.campaigns.map { it.campaignId })
        // The JSON has no priority, so the 3 comes from the parser itself.
        assertEquals(3L, sync.campaigns[0].rules!!.priority)
        assertEquals("Card Ordered", sync.campaigns[0].triggerEvent!!.name)
        assertNull(sync.campaigns[1].rules)

        // Without min_delay_across_campaigns the whole sync fails, and so do a 500 status and a
        // null response.
        assertFalse(parser.parseSyncResponse(HttpResponse(200, """{"campaigns":[$active]}""")).isSuccess)
        assertFalse(parser.parseSyncResponse(HttpResponse(500, """{"min_delay_across_campaigns":30,"campaigns":[]}""")).isSuccess)
        assertFalse(parser.parseSyncResponse(null).isSuccess)
    }

    @Test
    fun withoutMoEngagesServerASyncFailsAndAbsentSegmentFlagsReadAsFalse() {
        val source = CampaignRemoteSource(ApiManager())
        val base = BaseRequest("app-id", QueryParams(JSONObject()), emptyMap(), "Africa/Cairo")
        // With no server to answer the request, the sync comes back failed rather than throwing.
        assertFalse(source.syncCampaign(SyncRequest(base, listOf("c1"), 0)).isSuccess)

        val uis = parser.parseUisResponse(HttpResponse(200, """{"user_in_segment":true}"""))
        assertTrue(uis.isSuccess && uis.data!!.isUserInSegment && !uis.data!!.shouldShowNotification)
        // Only user_in_segment is sent, so the notification flag reads false and the payload is an
        // empty JSON object.
        assertEquals(0, uis.data!!.payload.length())
    }
}
