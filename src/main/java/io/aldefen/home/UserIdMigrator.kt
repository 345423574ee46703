/*
 * Copies USER_ID from the encrypted prefs into the default prefs only when the default prefs lack
 * it, so an existing value is never overwritten.
 */
package io.aldefen.home

import prefstore.StringPrefs
import prefstore.SynchronizedPrefs

class UserIdMigrator(
  private val encryptedSharedPreferences: StringPrefs,
  private val defaultSharedPrefWrapper: SynchronizedPrefs
) {
  fun migrate() {
    if (defaultSharedPrefWrapper.getStringOrNull("USER_ID") == null) {
      defaultSharedPrefWrapper.setString("USER_ID", encryptedSharedPreferences.getString("USER_ID"))
    }
  }
}
