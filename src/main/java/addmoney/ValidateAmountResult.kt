/*
 * Outcome of amount validation: a parsed monetary amount, or invalid.
 */
package addmoney

import io.aldefen.monetary_value.MonetaryValue

sealed class ValidateAmountResult {
    data class ValidAmount(val amount: MonetaryValue): ValidateAmountResult()
    object Invalid: ValidateAmountResult()
}
