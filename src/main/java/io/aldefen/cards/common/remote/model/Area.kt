/*
 * Serializable id-and-name pair decoded by kotlinx.serialization from JSON.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Area(
    val id: Int,
    val name: String
)
