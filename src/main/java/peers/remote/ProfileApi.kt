/*
 * Retrofit declarations for profile endpoints. A POST sends local contacts to find matching peers
 * by mobile, and a GET looks up one peer by username.
 */
package peers.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import core.remote.result.ApiResult
import io.aldefen.contacts.remote.SearchResponse
import io.aldefen.contacts.remote.SyncLocalContactsRequest
import io.aldefen.contacts.remote.SyncLocalContactsResponse
import io.aldefen.core.remote.GenericErrorResponse

interface ProfileApi {
    /**
     * Both calls return an ApiResult typed with the success body and with GenericErrorResponse as
     * the error body.
     */
    @POST("profiles/peers_by_mobile")
    suspend fun syncLocalContacts(
        @Body request: SyncLocalContactsRequest,
    ): ApiResult<SyncLocalContactsResponse, GenericErrorResponse>

    /**
     * The username fills the URL path, and Retrofit encodes it as a path segment by default.
     */
    @GET("profiles/peer_by_username/{username}")
    suspend fun searchPeerByUsername(
        @Path("username") username: String,
    ): ApiResult<SearchResponse, GenericErrorResponse>
}
