package cards

import android.os.Parcelable
import card.network.CardNetwork
import io.aldefen.addmoney.remote.model.PaymentMethod
import kotlinx.parcelize.Parcelize

/**
 * A saved debit card to top up from. The selected card is the default one: the card screens hand
 * the whole list back and forth, and the isSelected (isDefault) flag marks the chosen card.
 */
@Parcelize
data class CardModel(
    val id: String,
    val lastFour: String,
    val type: CardNetwork,
    val isSelected: Boolean,
) : Parcelable {
    val isDefault get() = isSelected
    val selected get() = isSelected
    val label get() = lastFour
    val cardName get() = lastFour

    companion object {
        fun fromPaymentMethod(method: PaymentMethod) =
            CardModel(method.id, method.card.lastFour, method.card.brand, method.isDefault)
    }
}
