/*
 * Cached general feature flags; unset nullable flags stay null, while rewards default to off.
 */
package app.cache2

data class ConfigFlagsCache(
    val orderCardDisabled: Boolean? = null,
    val showSettingSecurityTips: Boolean? = null,
    val enableCardControls: Boolean? = false,
    val enableRewards: Boolean = false,
    val enableInstapay: Boolean? = null,
)
