/*
 * Serializable input field with a title, placeholder and numeric flag, all required when decoding.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeInputField(
    val title: String,
    val placeholder: String,
    val numeric: Boolean
)
