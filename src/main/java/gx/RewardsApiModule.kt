package gx

import retrofit2.Retrofit

internal object RewardsApiModule {
    /**
     * Creates the RewardsApi service over the shared client and base URL.
     */
    fun provideRewardsApi(retrofit: Retrofit): RewardsApi {
        return retrofit.create(RewardsApi::class.java)
    }
}
