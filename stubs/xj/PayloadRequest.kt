// Stand-ins for the MoEngage in-app SDK's payload request and campaign payload, which no registry
// serves. MoEngage fetches a triggered campaign's payload from its servers; here the campaign's
// content came with the campaigns given to the device, and the payload is built from it.
package xj

import ak.InAppDataStore
import tj.CampaignEventData

data class PayloadRequest(
    val repository: InAppDataStore,
    val campaignId: String,
    /** A test in-app the MoEngage dashboard sent to this device. */
    val testInApp: Boolean,
    /** The app contexts the request is made in. */
    val allTags: Set<String>,
    val campaignEventData: CampaignEventData,
)

data class CampaignPayload(
    val campaignId: String,
    val campaignName: String,
    val templateType: String,
    val content: String,
    val dismissInterval: Long,
    val isCancellable: Boolean,
    /** The event that triggered it. */
    val eventData: CampaignEventData,
)
