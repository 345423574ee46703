package app.network.di

import a20.t_2
import app.attribution.remote.AttributionApi

internal object ApiModule {
    /**
     * Creates the AttributionApi implementation from its interface class.
     */
    fun provideApi(retrofit: t_2): AttributionApi =
        retrofit.b(AttributionApi::class.java)
}
