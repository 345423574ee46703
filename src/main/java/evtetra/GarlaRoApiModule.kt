package evtetra

import retrofit2.Retrofit

object GarlaRoApiModule {
    /**
     * Creates the GarlaRoApi service over the shared client and base URL.
     */
    fun provideGarlaRoApi(retrofit: Retrofit): GarlaRoApi {
        return retrofit.create(GarlaRoApi::class.java)
    }
}
