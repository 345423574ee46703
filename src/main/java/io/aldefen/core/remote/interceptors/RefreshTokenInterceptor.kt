/*
 * Lets OkHttp retry a request rejected with an authentication challenge, using a fresh access
 * token obtained with the stored refresh token. authenticate works under a lock on this instance.
 * It compares the token read before the lock with the one read inside it, so only one thread
 * refreshes and the others reuse its result. A refresh posts the refresh token and a JWT client
 * assertion to the token endpoint, then saves both returned tokens. A missing refresh token, or a
 * 401 from that endpoint, wipes all local session state through logout, and returning null makes
 * OkHttp give up and deliver the original response.
 */
package io.aldefen.core.remote.interceptors

import android.content.Context
import app.di.applyContext
import analytics.AnalyticsFacade
import app.bootstrap.TutorialNavigator
import auth.token.JwtTokenGenerator
import auth.TokenStore
import com.freshchat.consumer.sdk.Freshchat
import io.aldefen.database.AldefenDatabase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import prefstore.PreferenceStore
import prefstore.SynchronizedPrefs

private const val BEARER = "Bearer"
private const val CLIENT_ID_KEY = "CLIENT_ID_KEY"

class RefreshTokenInterceptor(
    private val context: Context,
    private val userSessionInteractor: TokenStore,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val obnoFenEncryptedSharedPreferencesWrapper: PreferenceStore,
    private val generateJWTToken: JwtTokenGenerator,
    private val loggedoutInteractor: TutorialNavigator,
    private val dataBase: AldefenDatabase
) : Authenticator {

    /**
     * Checks the failed request's own header rather than the stored token, so requests sent
     * without a Bearer header are never retried.
     */
    private fun Response.hasBearerToken(): Boolean {
        val authorizationHeader = request.header("Authorization")
        return authorizationHeader != null && authorizationHeader.startsWith(BEARER)
    }

    /**
     * Clears both preference stores, the tokens, analytics identity, the database and the chat
     * user, and opens the tutorial.
     */
    private fun logout() {
        obnoFenEncryptedSharedPreferencesWrapper.clearAll()
        defaultSharedPrefWrapper.clearAll()
        userSessionInteractor.clearTokens()
        AnalyticsFacade.reset()
        loggedoutInteractor.openTutorial()
        dataBase.clearAllTables()
        Freshchat.resetUser(context)
    }

    /**
     * Returns null when there is no refresh token, or when the endpoint answers with any
     * non-success code; only a 401 also logs out. An I/O failure in execute is not caught here and
     * propagates out of authenticate.
     */
    private fun requestRefreshToken(accessToken : String): RefreshTokenResponse? {
        val mediaType = "application/json".toMediaType()
        val refreshToken = userSessionInteractor.refreshToken
        var retVal: RefreshTokenResponse? = null
        if (refreshToken == null) {
            logout()
            AppLogger.log("user was logged out because refresh token was null in " + RefreshTokenInterceptor::class.java.toString())
            return null
        }

        val client_id = defaultSharedPrefWrapper.getString(CLIENT_ID_KEY)
        val bodyRequest = RefreshTokenRequest(
            grantType = "REFRESH_TOKEN",
            clientId = client_id,
            clientAssertion = generateJWTToken.generateToken(client_id),
            refreshToken = refreshToken
        )

        // ignoreUnknownKeys lets the token response carry fields beyond the two mapped ones.
        val json = Json { ignoreUnknownKeys = true }

        val body = json.encodeToString(bodyRequest)
        val request = Request.Builder()
                        .url("${baseUrl()}/oauth2/token")
                        .addHeader("Authorization", "$BEARER $accessToken")
                        .post(body.toRequestBody(mediaType))

        val client = OkHttpClient.Builder().applyContext(context).build()

        val getResponse: Response = client.newCall(request.build()).execute()
        if (getResponse.isSuccessful) {
            val bodyContent = getResponse.body!!.string()
            retVal = json.decodeFromString<RefreshTokenResponse>(bodyContent)
        } else if (getResponse.code == 401) {
            logout()
        }
        // Reached for both success and failure codes so the response's connection is released.
        getResponse.close()

        return retVal
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val accessToken: String? = userSessionInteractor.accessToken

        // The token is read before locking on purpose. If threads A and B both fail with T1 and A
        // refreshes to T2, B then reads T2 inside the lock, sees it differ from T1 and retries
        // without a second refresh.
        if (!response.hasBearerToken() || accessToken == null) return null
        synchronized(this) {
            // A null here means a logout cleared the tokens while this thread waited, so there is
            // nothing to retry with.
            val newAccessToken = userSessionInteractor.accessToken ?: return null
            // Access token is refreshed in another thread.
            return if (accessToken != newAccessToken) {
                response.request.newBuilder()
                    .header("Authorization", "$BEARER $newAccessToken")
                    .build()
            } else {
                // Need to refresh an access token
                val refreshTokenResponse = requestRefreshToken(accessToken) ?: return null
                val newToken = refreshTokenResponse.accessToken
                val newRefreshToken = refreshTokenResponse.refreshToken
                // Both tokens are saved before the lock is released, so threads waiting on it see
                // the new access token.
                userSessionInteractor.saveAccessToken(newToken)
                userSessionInteractor.saveRefreshToken(newRefreshToken)
                response.request.newBuilder()
                    .header("Authorization", "$BEARER $newToken")
                    .build()
            }
        }
    }

    /**
     * A system property can override the default host; the refresh path is appended to it.
     */
    private fun baseUrl(): String {
        return System.getProperty("aldefen.server.url", "https://api.service.example")
    }

    /**
     * SerialName gives the snake_case keys used in the JSON body.
     */
    @Serializable
    data class RefreshTokenRequest(
        @SerialName(value = "grant_type")
        val grantType: String,
        @SerialName(value = "client_id")
        val clientId: String,
        @SerialName(value = "client_assertion")
        val clientAssertion: String,
        @SerialName(value = "refresh_token")
        val refreshToken: String
    )

    /**
     * Both fields lack defaults, so decoding fails if either key is absent.
     */
    @Serializable
    data class RefreshTokenResponse(
        @SerialName(value = "access_token")
        val accessToken: String,
        @SerialName(value = "refresh_token")
        val refreshToken: String
    )
}
