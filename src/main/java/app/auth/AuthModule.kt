/*
 * Creates a HomeApi Retrofit service from the given Retrofit instance.
 */
package app.auth

import app.home.remote.HomeApi
import retrofit2.Retrofit

object AuthModule {
    fun provideAuthApi(retrofit: Retrofit): HomeApi {
        return retrofit.create(HomeApi::class.java)
    }
}
