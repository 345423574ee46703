/*
 * Gives referral data two sources: the local database, read and written through its
 * contactRepository, and the referral API, whose ApiResult is returned unchanged. Nothing here
 * links the two, so callers decide when fetched data gets saved.
 */
package referral.data

import api.ReferralApiService
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.database.AldefenDatabase
import io.aldefen.referral.remote.ReferralsResponse
import referral2.ReferralCache

class ReferralRepository(
    private val apiService: ReferralApiService,
    private val database: AldefenDatabase
) {

    suspend fun getLocalReferrals(): List<ReferralCache> {
        return database.contactRepository().getContacts()
    }

    suspend fun fetchReferrals(): ApiResult<ReferralsResponse, GenericErrorResponse> {
        return apiService.getReferrals()
    }

    suspend fun saveReferrals(referrals: List<ReferralCache>) {
        database.contactRepository().saveContacts(referrals)
    }
}
