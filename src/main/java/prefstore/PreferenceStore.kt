/*
 * Wraps SharedPreferences for string reads and writes, wiping every entry and checking whether the
 * backing store is encrypted. The locked methods hold this instance's lock, writes use apply, and
 * a missing key reads as null.
 */
package prefstore

import android.content.SharedPreferences

class PreferenceStore(private val sharedPreferences: SharedPreferences) {

    @Synchronized
    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    @Synchronized
    fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    @Synchronized
    fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * True only when the backing preferences object is itself an EncryptedSharedPreferences.
     */
    fun isEncrypted(): Boolean = sharedPreferences is androidx.security.crypto.EncryptedSharedPreferences

    companion object
}
