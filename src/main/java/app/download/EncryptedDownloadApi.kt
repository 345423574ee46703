package app.download

import b20.i_2
import b20.j_2
import b20.p
import b20.y_2
import core.remote.result.ApiResult
import i10.d0_2
import io.aldefen.core.remote.GenericErrorResponse

interface EncryptedDownloadApi {

    /**
     * These three headers carry a customer-supplied encryption key for Google Cloud Storage: the
     * key, its SHA-256 hash, and the algorithm name.
     */
    @p
    suspend fun download(
        @y_2 url: String,
        @i_2("x-goog-encryption-key") encryptionKey: String,
        @i_2("x-goog-encryption-key-sha256") encryptionKeySha256: String,
        @i_2("x-goog-encryption-algorithm") encryptionAlgorithm: String,
        @j_2 headers: Map<String, String>,
        @b20.a_2 body: d0_2,
    ): ApiResult<Unit, GenericErrorResponse>
}
