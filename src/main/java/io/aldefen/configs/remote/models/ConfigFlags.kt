/*
 * Holds feature switches that kotlinx.serialization reads from snake_case keys, and any of these
 * keys may be left out of the input.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key gives null for the first two flags but false for the last two, and only
 * enableRewards can never be null.
 */
@Serializable
data class ConfigFlags(
    @SerialName("order_card_disabled")
    val orderCardDisabled: Boolean? = null,
    @SerialName("show_settings_security_tips")
    val showSettingSecurityTips: Boolean? = null,
    @SerialName("enable_card_controls")
    val enableCardControls: Boolean? = false,
    @SerialName("enable_rewards")
    val enableRewards: Boolean = false,
)
