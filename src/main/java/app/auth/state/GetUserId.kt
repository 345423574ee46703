/*
 * Reads the user id from default preferences, falling back to encrypted preferences.
 */
package app.auth.state

import prefstore.StringPrefs
import prefstore.SynchronizedPrefs

class GetUserId(
    private val encryptedSharedPrefWrapper: StringPrefs,
    private val defaultSharedPrefWrapper: SynchronizedPrefs
) {

	/**
	 * The encrypted copy is only read and is not moved or removed, so it is consulted again every
	 * time the default store has no value.
	 */
	fun getUserId(): String? = (defaultSharedPrefWrapper.getStringOrNull("USER_ID")
		// MIGRATION OF USER_ID FROM ENCRYPTEDPREFS(ENCRYPTED)
		?: encryptedSharedPrefWrapper.getStringOrNull("USER_ID")
	)
}
