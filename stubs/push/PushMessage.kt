// Stand-in for the MoEngage push module's message model, which no registry serves: a campaign push's
// fields, from the data MoEngage sends (gcm_*).
package push

import android.os.Bundle

class PushMessage(private val bundle: Bundle) {
    fun getCampaignId(): String = bundle.getString("gcm_campaign_id", "")
}
