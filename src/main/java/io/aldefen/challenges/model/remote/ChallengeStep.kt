/*
 * Serializable step pairing a title and description with one nested ChallengeInputField, all
 * required.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeStep(
    val title: String,
    val description: String,
    val input: ChallengeInputField
)
