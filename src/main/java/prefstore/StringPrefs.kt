/*
 * Wraps SharedPreferences for string values, with null-returning and defaulted reads, writes and
 * removal. It also offers operator forms that delegate to those methods, so they take the same
 * instance lock.
 */
package prefstore

import android.content.SharedPreferences

class StringPrefs(
    private val sharedPreferences: SharedPreferences
) {

    @Synchronized
    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    @Synchronized
    fun getStringOrNull(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    // TokenStore reads, writes and removes keys with the indexing and -= operators.
    operator fun get(key: String): String? = getStringOrNull(key)

    operator fun set(key: String, value: String) = setString(key, value)

    operator fun minusAssign(key: String) = remove(key)

    @Synchronized
    fun getString(key: String, defValue: String = ""): String {
        return sharedPreferences.getString(key, defValue)!!
    }

    @Synchronized
    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
