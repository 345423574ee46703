/*
 * What the card view renders: the card and whether its controls are enabled.
 */
package app.cards.state

import app.card.Card

data class CardViewStatePayload(
    val card: Card,
    val isCardControlsEnabled: Boolean,
)
