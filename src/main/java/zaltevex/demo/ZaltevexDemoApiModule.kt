package zaltevex.demo

import retrofit2.Retrofit

internal object ZaltevexDemoApiModule {
    /**
     * Creates the ZaltevexDemoApi service over the shared client and base URL.
     */
    fun provideZaltevexDemoApi(retrofit: Retrofit): ZaltevexDemoApi {
        return retrofit.create(ZaltevexDemoApi::class.java)
    }
}
