/*
 * Submits a contact's phone number to the home API. Only on success does it mark the MinoMex state
 * as redeemed and then reload the profile from remote.
 */
package minomex

import app.contacts.model.Contact
import app.home.remote.HomeApi
import app.profile.usecase.GetProfileFromRemote
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.remote.SubmitMinoMexRequest
import onboarding.cache.MinoMexCache.MinoMexState
import onboarding.usecase.SyncMinoMexState

class SubmitMinoMexContactUseCase(
    private val repo: HomeApi,
    private val syncMinoMexState: SyncMinoMexState,
    private val getProfileFromRemote: GetProfileFromRemote,
) {

    /**
     * also hands back the API result unchanged, so callers still see the success or error body.
     */
    suspend operator fun invoke(contact: Contact.LocalContact): ApiResult<Unit, GenericErrorResponse> = repo.submitMinoMex(
        SubmitMinoMexRequest(contact.phoneNumber)
    ).also {
        // On failure, both follow-up steps are skipped and the local state is left as it was.
        if (it is ApiResult.Success) {
            syncMinoMexState(MinoMexState.REDEEMED)
            getProfileFromRemote()
        }
    }
}
