package io.aldefen.cards.order_card.confirm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What confirming the address does: resubmit the order after an address was refused (Cancelled),
 * confirm the order as it is (Dismissed), or order a replacement for the card [ReorderCard.cardId].
 */
sealed class ConfirmAction : Parcelable {
    @Parcelize
    object Cancelled : ConfirmAction()

    @Parcelize
    object Dismissed : ConfirmAction()

    @Parcelize
    data class ReorderCard(val cardId: String) : ConfirmAction()
}
