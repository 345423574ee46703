package io.aldefen.database.configs.models

import kotlinx.serialization.Serializable

/**
 * A cached reaction, given by its id and its Unicode representation.
 *
 * It is serializable using the Kotlinx Serialization library.
 *
 * @property reactionId The identifier of the reaction.
 * @property reactionUnicode The Unicode representation of the reaction.
 */
@Serializable
data class ReactionCache(
    val reactionId: String,
    val reactionUnicode: String,
)
