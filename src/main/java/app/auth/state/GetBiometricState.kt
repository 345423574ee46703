/*
 * Turns the stored biometric setting integer into a BiometricState.
 */
package app.auth.state

import prefstore.SynchronizedPrefs

class GetBiometricState(private val defaultSharedPrefWrapper: SynchronizedPrefs) {

	/**
	 * -1 is the fallback passed to getInt and maps to NotSet. Any value other than -1, 0 or 1
	 * throws an IllegalStateException.
	 */
	fun getBiometricState() = when (val state = defaultSharedPrefWrapper.getInt("BIOMETRIC_STATE", -1)) {
		-1 -> BiometricState.NotSet
		0 -> BiometricState.Disabled
		1 -> BiometricState.Enabled
		else -> error("unexpected biometric state found $state")
	}
}
