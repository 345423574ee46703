/*
 * Uploads a raw image body with a PUT to a full URL given on each call, which @Url uses in place
 * of the base URL.
 */
package gw

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

internal interface ProfilePictureUploadApi {

    @PUT
    suspend fun uploadProfilePicture(
        @Url url: String,
        @Body image: RequestBody
    ): ApiResult<Unit, GenericErrorResponse>
}
