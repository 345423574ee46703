package inapp.network

import model.SyncRequest
import model.SyncResult
import model.UisRequest
import model.UisResult

/**
 * Campaign Remote Source
 */
class CampaignRemoteSource(private val apiManager: ApiManager) : CampaignRemote {

    private val parser = ResponseParser()

    override fun syncCampaign(syncRequest: SyncRequest): SyncResult {
        // A null response from ApiManager still goes to the parser, which returns an unsuccessful
        // SyncResult.
        return parser.parseSyncResponse(apiManager.syncCampaign(syncRequest))
    }

    /**
     * Check user in segment
     *
     * @param uisRequest [UisRequest]
     * @return [UisResult] POJO of UIS Response
     */
    override fun checkUserInSegment(uisRequest: UisRequest): UisResult {
        return parser.parseUisResponse(apiManager.checkUserInSegment(uisRequest))
    }
}
