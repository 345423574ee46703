package app.auth.state

/**
 * NotSet means nothing is stored. Disabled and Enabled are stored as 0 and 1.
 */
sealed class BiometricState {
	object NotSet : BiometricState()
	object Disabled : BiometricState()
	object Enabled : BiometricState()
}
