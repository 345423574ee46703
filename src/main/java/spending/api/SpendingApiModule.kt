package spending.api

import retrofit2.Retrofit

object SpendingApiModule {
    /**
     * Creates the SpendingApi service over the shared client and base URL.
     */
    fun provideSpendingApi(retrofit: Retrofit): SpendingApi {
        return retrofit.create(SpendingApi::class.java)
    }
}
