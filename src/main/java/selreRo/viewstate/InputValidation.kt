/*
 * Tags a list of split items as valid or invalid input; both subtypes expose that same list.
 */
package selreRo.viewstate

import io.aldefen.transaction_details.selreRo.confirmSelreRo.ConfirmSplitItem

sealed class InputValidation(open val list: List<ConfirmSplitItem>) {
    data class ValidInput(override val list: List<ConfirmSplitItem>) : InputValidation(list = list)
    data class InvalidInput(override val list: List<ConfirmSplitItem>) : InputValidation(list = list)
}
