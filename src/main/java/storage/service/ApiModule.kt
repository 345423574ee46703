/*
 * Creates the FreshChatApi Retrofit service from a supplied Retrofit instance.
 */
package storage.service

import app.freshchat.FreshChatApi
import retrofit2.Retrofit

class ApiModule {

    fun createService(retrofit: Retrofit): FreshChatApi = retrofit.create(FreshChatApi::class.java)
}
