package gw

import retrofit2.Retrofit

internal object ProfileApiModule {
    /**
     * Creates the ProfileApi service over the shared client and base URL.
     */
    fun provideProfileApi(retrofit: Retrofit): ProfileApi {
        return retrofit.create(ProfileApi::class.java)
    }
}
