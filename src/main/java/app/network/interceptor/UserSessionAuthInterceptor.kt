package app.network.interceptor

import auth.TokenStore
import okhttp3.Response
import okhttp3.Interceptor

/**
 * This interceptor adds the `Authorization: Bearer` header with the user's access token, when there is one.
 */
class UserSessionAuthInterceptor(private val userSessionInteractor: TokenStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on each request, so a new or cleared token applies to the next call.
        val accessToken = userSessionInteractor.accessToken
        val response = if (accessToken != null) {
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $accessToken")
                    .build()
            )
        } else {
            // Without a token the request is sent unchanged.
            chain.proceed(chain.request())
        }
        return response
    }
}
