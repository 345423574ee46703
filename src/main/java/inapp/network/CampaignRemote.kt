/*
 * Campaign sync and segment check, each returning a parsed result rather than a raw response.
 */
package inapp.network

import model.SyncRequest
import model.SyncResult
import model.UisRequest
import model.UisResult

/**
 * Campaign Remote
 */
interface CampaignRemote {
    fun syncCampaign(syncRequest: SyncRequest): SyncResult

    fun checkUserInSegment(uisRequest: UisRequest): UisResult
}
