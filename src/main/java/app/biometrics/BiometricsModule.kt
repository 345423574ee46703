/*
 * Creates a P2pTransferApi Retrofit service from the supplied Retrofit instance; the module object
 * is internal.
 */
package app.biometrics

import app.transfers.P2pTransferApi
import retrofit2.Retrofit

internal object BiometricsModule {
    fun provideBiometricsApi(retrofit: Retrofit): P2pTransferApi {
        return retrofit.create(P2pTransferApi::class.java)
    }
}
