package app.addmoney.model

/**
 * The card form as typed: the number (dashes allowed), the expiry as "MM/YY" and the CVV.
 */
data class CardInput(
    val number: String,
    val expiry: String,
    val cvv: String,
)
