package app.api

import a20.t_2
import app.service.CardApi

class ApiProvider {

    /**
     * Nothing is cached; each call asks t_2 again for CardApi.
     */
    fun provideCardApi(retrofit: t_2): CardApi {
        return retrofit.b(CardApi::class.java)
    }
}
