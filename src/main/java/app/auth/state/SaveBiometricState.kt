/*
 * Persists the user's biometric choice as the integers GetBiometricState reads back.
 */
package app.auth.state

import prefstore.SynchronizedPrefs

class SaveBiometricState(private val defaultSharedPrefWrapper: SynchronizedPrefs) {

	fun save(enabled: Boolean) {
		// Writes 1 for enabled and 0 for disabled; it never writes -1, so NotSet cannot be
		// restored once a choice is saved.
		defaultSharedPrefWrapper.setInt("BIOMETRIC_STATE", if (enabled) 1 else 0)
	}
}
