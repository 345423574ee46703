/*
 * Declares a Retrofit suspend PUT that uploads a request body to an absolute URL with the
 * x-goog-encryption headers and any extra headers, and delivers the outcome as an ApiResult.
 */
package app.download

import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url
import core.remote.result.ApiResult
import okhttp3.RequestBody
import io.aldefen.core.remote.GenericErrorResponse

interface EncryptedDownloadApi {

    @PUT
    suspend fun uploadKycImage(
        @Url targetUrl: String,
        @Header("x-goog-encryption-key") xAmzDate: String?,
        @Header("x-goog-encryption-key-sha256") xAmzSecurityToken: String?,
        @Header("x-goog-encryption-algorithm") xAmzMetaFpt: String?,
        @HeaderMap extraTags: Map<String, String>?,
        @retrofit2.http.Body content: RequestBody,
    ): ApiResult<Unit, GenericErrorResponse>
}
