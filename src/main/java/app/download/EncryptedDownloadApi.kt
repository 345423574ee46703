package app.download

import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url
import core.remote.result.ApiResult
import okhttp3.RequestBody
import io.aldefen.core.remote.GenericErrorResponse

interface EncryptedDownloadApi {

    /**
     * These three headers carry a customer-supplied encryption key for Google Cloud Storage: the
     * key, its SHA-256 hash, and the algorithm name.
     */
    @PUT
    suspend fun download(
        @Url url: String,
        @Header("x-goog-encryption-key") encryptionKey: String,
        @Header("x-goog-encryption-key-sha256") encryptionKeySha256: String,
        @Header("x-goog-encryption-algorithm") encryptionAlgorithm: String,
        @HeaderMap headers: Map<String, String>,
        @retrofit2.http.Body body: RequestBody,
    ): ApiResult<Unit, GenericErrorResponse>
}
