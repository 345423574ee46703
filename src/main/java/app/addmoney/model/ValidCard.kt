package app.addmoney.model

/**
 * A card that passed CardValidator: the number as digits only, month and year as typed.
 */
data class ValidCard(
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String,
)
