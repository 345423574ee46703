/*
 * Describes a card decoded with kotlinx.serialization, where @SerialName maps snake_case JSON keys
 * such as last_four and expiry_month onto camelCase Kotlin properties.
 */
package io.aldefen.cards.common.remote.model

import app.status.ActivationStatus as CardStateRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The card state reuses ActivationStatus under the local alias CardStateRaw.
 */
@Serializable
data class CardRaw(
    @SerialName("id")
    val id: String,
    @SerialName("last_four")
    val lastFourDigits: String?,
    @SerialName("expiry_year")
    val expiryYear: Int?,
    @SerialName("expiry_month")
    val expiryMonth: Int?,
    @SerialName("state")
    val state: CardStateRaw,
    @SerialName("controls")
    val controls: CardControlsRaw,
)
