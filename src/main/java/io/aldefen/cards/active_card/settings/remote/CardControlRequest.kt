package io.aldefen.cards.active_card.settings.remote

import kotlinx.serialization.Serializable

/**
 * Wrapper for the nested "controls" JSON object.
 */
@Serializable
data class CardControlRequest (
    val controls: CardControlsRequestRaw
)
