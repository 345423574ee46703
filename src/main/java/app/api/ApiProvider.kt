package app.api

import retrofit2.Retrofit
import io.aldefen.cards.common.remote.FaceApi as CardApi

class ApiProvider {

    /**
     * Nothing is cached; each call asks Retrofit again for CardApi.
     */
    fun provideCardApi(retrofit: Retrofit): CardApi {
        return retrofit.create(CardApi::class.java)
    }
}
