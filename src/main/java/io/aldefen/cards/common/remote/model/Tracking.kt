package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Data class that contains tracking data */
@Serializable
@Suppress("ConstructorParameterNaming")
data class Tracking(
    val number: String,
    @SerialName("link")
    val url: String
)
