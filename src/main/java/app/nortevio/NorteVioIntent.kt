package app.nortevio

import mvi.ViewIntent

/**
 * The number whose owner lost access to it, with whether this device can offer biometrics.
 */
data class NorteVioIntent(
    val countryCode: String,
    val phoneNumber: String,
    val biometricAvailable: Boolean,
) : ViewIntent
