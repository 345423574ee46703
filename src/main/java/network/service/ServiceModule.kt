/*
 * Creates the ProfileApi Retrofit service from a supplied Retrofit instance.
 */
package network.service

import peers.remote.ProfileApi
import retrofit2.Retrofit

object ServiceModule {

    fun createService(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)
}
