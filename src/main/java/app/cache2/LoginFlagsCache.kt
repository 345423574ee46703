/*
 * Cached login flags; biometrics is treated as enabled unless set otherwise.
 */
package app.cache2

data class LoginFlagsCache(
    val biometricsDisabled: Boolean? = false,
)
