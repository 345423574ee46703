package domain

import app.kyc2.KycUploadRepository
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import java.io.File

/** Uploads one side of the ID to its URL in the KYC session. */
class UploadKycDocument(
    private val repo: KycUploadRepository
) {
    suspend operator fun invoke(
        targetUrl: String,
        publicKey: String,
        clientKey: String,
        tags: Map<String, String>?,
        file: File,
    ): ApiResult<Unit, GenericErrorResponse> = repo.uploadImage(targetUrl, publicKey, clientKey, tags, file)
}
