/*
 * Builds the attribution API client from the given Retrofit instance through Retrofit.create.
 */
package app.network.di

import retrofit2.Retrofit
import app.attribution.remote.AttributionApi

internal object ApiModule {
    fun provideApi(retrofit: Retrofit): AttributionApi =
        retrofit.create(AttributionApi::class.java)
}
