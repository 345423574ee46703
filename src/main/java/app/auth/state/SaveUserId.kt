/*
 * Writes the user id into the default store that GetUserId reads first.
 */
package app.auth.state

import prefstore.SynchronizedPrefs

class SaveUserId(private val defaultSharedPrefWrapper: SynchronizedPrefs) {

	fun save(userId: String) {
        defaultSharedPrefWrapper.setString("USER_ID", userId)
	}
}
