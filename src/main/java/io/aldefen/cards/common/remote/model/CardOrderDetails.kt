/*
 * Decodes a card order's delivery address and state; eta and tracking default to null when absent,
 * and eta needs a contextual DateTime serializer registered.
 */
package io.aldefen.cards.common.remote.model

import app.status.DeliveryStatus as CardOrderState
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

@Serializable
data class CardOrderDetails(
    @SerialName("address") val address: String,
    @SerialName("state") val state: CardOrderState,
    @SerialName("eta") @Contextual val eta: DateTime? = null,
    @SerialName("tracking") val tracking: Tracking? = null,
)
