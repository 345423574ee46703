package mapper

import cards.CardModel
import io.aldefen.addmoney.remote.model.PaymentMethod

/**
 * The payment method a confirmed setup session saved, as the card the screens show.
 */
object AddCardResultMapper {
    fun map(paymentMethod: PaymentMethod): CardModel = CardModel.fromPaymentMethod(paymentMethod)
}
