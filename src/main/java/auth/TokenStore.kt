/*
 * Keeps the access and refresh tokens in memory, loading them lazily from encrypted storage and
 * falling back to default storage. Writes go only to the encrypted store, while clearing wipes the
 * cache and both stores.
 */
package auth

import prefstore.StringPrefs
import prefstore.SynchronizedPrefs

class TokenStore(
    private val defaultPrefs: SynchronizedPrefs,
    private val encryptedPrefs: StringPrefs
) {
    // Cached value first, then the encrypted prefs, then the default prefs; the result is cached.
    var accessToken: String? = null
        get() = (field ?: encryptedPrefs[ACCESS_TOKEN_KEY]
            ?: defaultPrefs[ACCESS_TOKEN_KEY])
            .also { field = it }
        /**
         * The private setter lets the save and clear methods update the cache without going
         * through storage.
         */
        private set

    var refreshToken: String? = null
        get() = (field ?: encryptedPrefs[REFRESH_TOKEN_KEY]
            ?: defaultPrefs[REFRESH_TOKEN_KEY])
            .also { field = it }
        private set

    fun saveAccessToken(accessToken: String) {
        this.accessToken = accessToken
        encryptedPrefs[ACCESS_TOKEN_KEY] = accessToken
    }

    fun saveRefreshToken(refreshToken: String) {
        this.refreshToken = refreshToken
        encryptedPrefs[REFRESH_TOKEN_KEY] = refreshToken
    }

    fun clearTokens() {
        // Nulling the cache alone is not enough, because the getter would reload the token from
        // prefs. Both stores are therefore cleared below.
        accessToken = null
        refreshToken = null
        encryptedPrefs -= ACCESS_TOKEN_KEY
        encryptedPrefs -= REFRESH_TOKEN_KEY
        defaultPrefs.remove(ACCESS_TOKEN_KEY)
        defaultPrefs.remove(REFRESH_TOKEN_KEY)
    }

    private companion object {
        const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
        const val REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY"
    }
}
