/*
 * Serializable flag holder where a missing enable_instapay key decodes to false, but an explicit
 * null stays null.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddMoneyFlags(
    @SerialName("enable_instapay") val enableInstapay: Boolean? = false,
)
