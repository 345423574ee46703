/*
 * Serializable configuration root where app_version is required and every other section is
 * nullable, defaulting to null when omitted.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigurations(
    @SerialName("app_version")
    val appVersion: AppVersion,
    val flags: ConfigFlags? = null,
    val limits: ConfigLimits? = null,
    @SerialName("login_flags")
    val loginFlags: LoginFlags? = null,
    @SerialName("p2p_flags")
    val p2pFlags: P2PFlags? = null,
    val reactions: Reactions? = null,
    @SerialName("add_money_flags")
    val addMoneyFlags: AddMoneyFlags? = null,
)
