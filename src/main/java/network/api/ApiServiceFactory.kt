package network.api

import app.addmoney.remote2.AddMoneyApi
import retrofit2.Retrofit

/**
 * A factory for creating the Retrofit API service.
 * */
object ApiServiceFactory {
    /**
     * Retrofit builds the AddMoneyApi implementation from the interface's annotations.
     */
    fun createService (retrofit: Retrofit): AddMoneyApi {
        return retrofit.create(AddMoneyApi::class.java)
    }
}
