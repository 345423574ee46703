/*
 * A view intent carrying an optional card id. Two instances are equal only when their cardId
 * values are equal, and a null cardId hashes to 0.
 */
package cards.reorder

import mvi.ViewIntent

class ReorderConfirmationIntent(val cardId: String?) : ViewIntent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReorderConfirmationIntent) return false

        if (cardId != other.cardId) return false

        return true
    }

    override fun hashCode(): Int {
        return cardId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VelleVanConfirmationIntent(cardId=$cardId)"
    }
}
