/*
 * Uploads a picture by turning the Uri into a File and sending its bytes as an image/jpeg body
 * under the given file name.
 */
package app.profile

import android.net.Uri
import androidx.core.net.toFile
import gw.ProfilePictureUploadApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class UploadProfilePictureUseCase internal constructor(
    private val uploadProfilePictureApiService: ProfilePictureUploadApi,
) {
    /**
     * toFile accepts only file-scheme Uris and throws IllegalArgumentException for others, such as
     * content Uris, before any request is made.
     */
    suspend operator fun invoke(fileName: String, uri: Uri): ApiResult<Unit, GenericErrorResponse> =
        uploadProfilePictureApiService.uploadProfilePicture(fileName, uri.toFile().asRequestBody("image/jpeg".toMediaType()))
}
