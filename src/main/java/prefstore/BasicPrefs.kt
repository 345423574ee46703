/*
 * Stores and reads string preferences while holding this instance's lock. Writes go through apply,
 * and a missing key reads as null.
 */
package prefstore

import android.content.SharedPreferences

class BasicPrefs(
    private val sharedPreferences: SharedPreferences
) {

    @Synchronized
    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    @Synchronized
    fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }
}
