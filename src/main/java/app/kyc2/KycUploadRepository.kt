/*
 * Uploads KYC images and opens KYC sessions over two injected APIs. uploadImage chooses one of two
 * header sets by whether tags are given; fetchKycSession delegates to the card API's
 * createKycSession.
 */
package app.kyc2

import io.aldefen.cards.common.remote.FaceApi
import app.download.EncryptedDownloadApi
import core.remote.result.ApiResult
import io.aldefen.cards.order_card.kyc.remote.KycSession
import io.aldefen.core.remote.GenericErrorResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class KycUploadRepository(
    private val kycUploadApiService: EncryptedDownloadApi,
    private val cardsApiService: FaceApi,
) {
    /**
     * The file goes as image/jpeg whatever it holds and is read only when OkHttp writes the
     * request, so it must exist until then.
     */
    suspend fun uploadImage(
        targetUrl: String,
        publicKey: String,
        clientKey: String,
        tags: Map<String, String>?,
        imageFile: File,
    ): ApiResult<Unit, GenericErrorResponse> {
        // With tags present they replace the key headers; otherwise the keys are sent with AES256
        return if (!tags.isNullOrEmpty()) {
            // With tags non-null and non-empty, all three header arguments are null and the tags
            // go as extraTags.
            kycUploadApiService.uploadKycImage(
                targetUrl = targetUrl,
                xAmzDate = null,
                xAmzSecurityToken = null,
                xAmzMetaFpt = null,
                extraTags = tags,
                content = imageFile.asRequestBody("image/jpeg".toMediaType()),
            )
        } else {
            // With null or empty tags, publicKey fills xAmzDate, clientKey fills
            // xAmzSecurityToken, and no extra tags are sent.
            kycUploadApiService.uploadKycImage(
                targetUrl = targetUrl,
                xAmzDate = publicKey,
                xAmzSecurityToken = clientKey,
                xAmzMetaFpt = "AES256",
                extraTags = emptyMap(),
                content = imageFile.asRequestBody("image/jpeg".toMediaType()),
            )
        }
    }

    suspend fun fetchKycSession(): ApiResult<KycSession, GenericErrorResponse> {
        return cardsApiService.createKycSession()
    }
}
