// Stand-in for the MoEngage in-app SDK's campaign event data, which no registry serves: the event
// that triggered a campaign, as its payload request carries it.
package tj

import jj.SdkIdentifiers
import org.json.JSONObject

data class CampaignEventData(
    val event: String,
    val rawEventAttributes: JSONObject,
    val sdkIdentifiers: SdkIdentifiers,
)
