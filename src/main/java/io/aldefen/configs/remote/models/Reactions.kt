/*
 * Wraps the reaction list read from the reactions_list key, which has no default.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Reactions(
    @SerialName("reactions_list")
    val reactions: List<Reaction>,
)
