/*
 * Serializable counts where JSON keys ahead, behind and rounded_step are renamed to aheadCount,
 * behindCount and step.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Cursor(
    @SerialName("ahead")
    val aheadCount: Int,
    @SerialName("behind")
    val behindCount: Int,
    @SerialName("rounded_step")
    val step: Int
)
