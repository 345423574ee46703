/*
 * Maps a reaction id to its Unicode text, and both keys must be present when decoding.
 */
package io.aldefen.configs.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Reaction(
    @SerialName("reaction_id")
    val reactionId: String,
    @SerialName("reaction_unicode")
    val reactionUnicode: String,
)
