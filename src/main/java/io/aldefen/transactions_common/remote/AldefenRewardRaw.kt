/*
 * Serializable reward payload whose optional description decodes to null when absent.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

@Serializable
data class AldefenRewardRaw(
    val description: String? = null
)
