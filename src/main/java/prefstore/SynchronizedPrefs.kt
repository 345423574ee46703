package prefstore

import android.content.SharedPreferences

/**
 * Wraps SharedPreferences with typed getters and setters for strings, ints and booleans, plus key
 * removal and a full clear. Each of these methods is locked on this instance. Writes go through
 * apply, so later reads see them at once while the disk write happens in the background.
 */
class SynchronizedPrefs(private val sharedPreferences: SharedPreferences) {

    @Synchronized
    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    @Synchronized
    fun setInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    @Synchronized
    fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    @Synchronized
    fun getStringOrNull(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    operator fun get(key: String): String? = getStringOrNull(key)

    @Synchronized
    fun getString(key: String, defValue: String = ""): String {
        return sharedPreferences.getString(key, defValue)!!
    }

    @Synchronized
    fun getInt(key: String, default: Int): Int {
        return sharedPreferences.getInt(key, default)
    }

    @Synchronized
    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, default)
    }

    @Synchronized
    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    @Synchronized
    fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }
}
