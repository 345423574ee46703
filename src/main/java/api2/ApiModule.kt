/*
 * Creates the ApiService Retrofit implementation from a supplied Retrofit instance.
 */
package api2

import io.aldefen.core.remote.ApiService
import retrofit2.Retrofit

object ApiModule {
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
