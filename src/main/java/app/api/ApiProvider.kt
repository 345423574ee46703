package app.api

import retrofit2.Retrofit
import app.service.CardApi

class ApiProvider {

    /**
     * Nothing is cached; each call asks Retrofit again for CardApi.
     */
    fun provideCardApi(retrofit: Retrofit): CardApi {
        return retrofit.create(CardApi::class.java)
    }
}
