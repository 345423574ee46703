/*
 * Finds the stored device id and moves older copies into the persistent preferences store.
 */
package app.auth.state

import prefstore.BasicPrefs
import prefstore.StringPrefs
import prefstore.SynchronizedPrefs

class GetDeviceId(
	private val encryptedSharedPrefWrapper: StringPrefs,
	private val defaultSharedPrefWrapper: SynchronizedPrefs,
	private val persistentSharedPrefWrapper: BasicPrefs
) {

	/**
	 * The stores are checked in order: persistent, then default, then encrypted. A value found in
	 * a later store is written to the persistent store and removed from its source, so the next
	 * call finds it on the first lookup. The call returns null only when all three lookups come
	 * back empty.
	 */
	fun getDeviceId(): String? = (persistentSharedPrefWrapper.getString("DEVICE_ID_KEY")
		// MIGRATION OF DEVICE_ID_KEY FROM DEFAULTPREFS
		?: defaultSharedPrefWrapper.getStringOrNull("DEVICE_ID_KEY")?.also {
			persistentSharedPrefWrapper.setString("DEVICE_ID_KEY", it)
			defaultSharedPrefWrapper.remove("DEVICE_ID_KEY")
		}
		// MIGRATION OF DEVICE_ID_KEY FROM ENCRYPTEDPREFS(ENCRYPTED)
		?: encryptedSharedPrefWrapper.getStringOrNull("DEVICE_ID_KEY")?.also {
			persistentSharedPrefWrapper.setString("DEVICE_ID_KEY", it)
			encryptedSharedPrefWrapper.remove("DEVICE_ID_KEY")
		})
}
