/*
 * Writes the device id into the persistent store that GetDeviceId reads first.
 */
package app.auth.state

import prefstore.BasicPrefs

class SaveDeviceId(private val persistentSharedPrefWrapper: BasicPrefs) {

	fun save(deviceId: String) {
		persistentSharedPrefWrapper.setString("DEVICE_ID_KEY", deviceId)
	}
}
