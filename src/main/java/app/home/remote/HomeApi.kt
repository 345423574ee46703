/*
 * Retrofit interface for home-screen calls: fetching the home payload and feed pages, submitting a
 * request and a batch of P2P transfers, and deleting a banner. Most calls are suspending and wrap
 * their outcome in ApiResult with a GenericErrorResponse error type.
 */
package app.home.remote

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.home.feed.remote.P2pTransferBatchRequest
import io.aldefen.home.feed.remote.P2pTransferBatchResponse
import io.aldefen.home.feed.remote.RetrieveFeedRawResponse
import io.aldefen.home.remote.HomeResponse
import io.aldefen.home.remote.SubmitMinoMexRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeApi {
    @GET("home")
    suspend fun getHome(): ApiResult<HomeResponse, GenericErrorResponse>

    @POST("golden-ticket/submit")
    suspend fun submitMinoMex(@Body request: SubmitMinoMexRequest): ApiResult<Unit, GenericErrorResponse>

    /**
     * Unlike the other calls, this returns no ApiResult, so the caller receives neither a success
     * value nor an error body.
     */
    @DELETE("banners/{banner_id}")
    suspend fun dismissBanner(@Path("banner_id") bannerId: String)

    /**
     * The given id is sent as the "ending_before" query parameter.
     */
    @GET("feed")
    suspend fun getFeed(@Query("ending_before") id: String): ApiResult<RetrieveFeedRawResponse,
            GenericErrorResponse>

    @POST("p2p/transfers/batch")
    suspend fun submitP2pTransferBatch(@Body request: P2pTransferBatchRequest): ApiResult<P2pTransferBatchResponse, GenericErrorResponse>

}
