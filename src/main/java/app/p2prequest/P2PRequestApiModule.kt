package app.p2prequest

import retrofit2.Retrofit

object P2PRequestApiModule {
    /**
     * Creates the P2PRequestApi service over the shared client and base URL.
     */
    fun provideP2PRequestApi(retrofit: Retrofit): P2PRequestApi {
        return retrofit.create(P2PRequestApi::class.java)
    }
}
