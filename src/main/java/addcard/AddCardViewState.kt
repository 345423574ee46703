package addcard

import app.addmoney.model.CardInput
import cards.CardModel
import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewIntent

/**
 * Sent by the add-card screen with the form as typed.
 */
data class AddCardIntent(val cardInput: CardInput) : ViewIntent

/**
 * What went wrong with a card: Invalid marks the fields the validator rejected, None a failed call.
 */
sealed class CardErrors {
    data class Invalid(val expiryYear: Boolean, val cardNumber: Boolean, val cvv: Boolean) : CardErrors()
    object None : CardErrors()
}

/**
 * The screen's errors: the fields to mark, or a general error dialog.
 */
sealed class AddCardEvent {
    data class ValidationError(private val errors: CardErrors.Invalid) : AddCardEvent() {
        fun hasCardNumberError() = errors.cardNumber
        fun hasExpiryError() = errors.expiryYear
        fun hasCvvError() = errors.cvv
    }

    object GeneralError : AddCardEvent()
}

/**
 * LOADING while the card is being saved, SUCCESS with the saved card, FAILURE with the event.
 */
data class AddCardViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: CardModel? = null,
    override val error: AddCardEvent? = null,
) : MviViewState<CardModel, AddCardEvent>(status, payload, error)

fun AddCardViewState.setCardErrors(errors: CardErrors) = copy(
    status = LoadStatus.FAILURE,
    error = when (errors) {
        is CardErrors.Invalid -> AddCardEvent.ValidationError(errors)
        CardErrors.None -> AddCardEvent.GeneralError
    },
)

/**
 * Clears the previous errors as the card starts being saved.
 */
fun AddCardViewState.resetCardErrors() = copy(status = LoadStatus.LOADING, error = null)

fun AddCardViewState.setAddCardResult(card: CardModel) = copy(status = LoadStatus.SUCCESS, payload = card, error = null)
