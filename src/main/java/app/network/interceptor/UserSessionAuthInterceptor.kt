package app.network.interceptor

import auth.TokenStore
import i10.e0_2
import i10.x_2

/**
 * This interceptor adds the `Authorization: Bearer` header with the user's access token, when there is one.
 */
class UserSessionAuthInterceptor(private val userSessionInteractor: TokenStore) : x_2 {

    override fun a(chain: x_2.a_2): e0_2 {
        // Read on each request, so a new or cleared token applies to the next call.
        val accessToken = userSessionInteractor.accessToken
        val response = if (accessToken != null) {
            chain.a(
                chain.h().i()
                    .a("Authorization", "Bearer $accessToken")
                    .b()
            )
        } else {
            // Without a token the request is sent unchanged.
            chain.a(chain.h())
        }
        return response
    }
}
