/*
 * Failure reasons for setting the name: a validation code when input is rejected, or a wrapped
 * view error.
 */
package app.cardholder

import mvi.ViewError

sealed class CardHolderNameError {

    data class InvalidInput(val validationError: ValidationError) : CardHolderNameError()

    data class ResponseError(val error: ViewError) : CardHolderNameError()

    enum class ValidationError {
        NAME_IS_SMALL,
        MINIMUM_REQUIRED_CARD_HOLDER_NAMES,
        EXCEEDED_MAXIMUM_LENGTH,
        UNSPECIFIED
    }
}
