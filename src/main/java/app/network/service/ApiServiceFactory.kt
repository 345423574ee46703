/*
 * Builds the AppConfigApi implementation from an already configured Retrofit instance.
 */
package app.network.service

import retrofit2.Retrofit
import app.config.AppConfigApi

object ApiServiceFactory {
    fun createService(retrofit: Retrofit): AppConfigApi =
        retrofit.create(AppConfigApi::class.java)

}
