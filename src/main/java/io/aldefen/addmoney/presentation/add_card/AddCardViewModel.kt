/*
 * Turns each add-card intent into a checked, three-call card registration. First the card input is
 * validated. Then a session is fetched, and the card details are sent with the session's tokenizer
 * URL and client secret token. Finally the session id confirms the card. Intents are handled one
 * at a time inside collect, so a slow call holds back the next intent. Invalid input sets
 * per-field errors. A step whose successOrNull() is null stops the intent with CardErrors.None.
 */
package io.aldefen.addmoney.presentation.add_card

import addcard.AddCardIntent
import addcard.AddCardViewState
import addcard.CardErrors
import addcard.resetCardErrors
import addcard.setAddCardResult
import addcard.setCardErrors
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import mapper.AddCardResultMapper
import mvi.ViewIntent
import core.remote.result.successOrNull
import app.addmoney.usecases.AddCardUseCase
import app.addmoney.usecases.CardValidator
import app.addmoney.usecases.CardValidator.CardValidationResult
import app.addmoney.usecases.GetSessionUseCase
import app.addmoney.usecases.TransferRequestUseCase

class AddCardViewModel(
    private val initiateAddCard: GetSessionUseCase,
    private val addCard: TransferRequestUseCase,
    private val confirmAddCard: AddCardUseCase,
) : BaseViewModel<AddCardIntent, AddCardViewState>(AddCardViewState()) {
    override suspend fun handleIntent(intents: Flow<AddCardIntent>) {
        intents.collect { intent ->
            intent as AddCardIntent
            // Validation runs before any network call, so invalid input never starts a session.
            val validationResult = CardValidator.validate(intent.cardInput)

            if (validationResult is CardValidationResult.Invalid) {
                setState {
                    // Each flag marks one field, so several fields can be flagged at once.
                    setCardErrors(
                        CardErrors.Invalid(
                            expiryYear = validationResult.isInvalidExpiryDate,
                            cardNumber = validationResult.isInvalidCardNumber,
                            cvv = validationResult.isInvalidCvv
                        )
                    )
                }
                return@collect
            }

            // A result that is neither Invalid nor Valid ends the intent without a state change.
            if (validationResult !is CardValidationResult.Valid) {
                return@collect
            }
            val card = validationResult.card
            // Errors from an earlier attempt are cleared before the network steps begin.
            setState { resetCardErrors() }
            val sessionDto = initiateAddCard().successOrNull()

            if (sessionDto == null) {
                setState { setCardErrors(CardErrors.None) }
                return@collect
            }

            val transferRequest = addCard.execute(
                reference = sessionDto.tokenizerUrl,
                cardNumber = card.cardNumber,
                cardExpiryMonth = card.expiryMonth,
                cardExpiryYear = card.expiryYear,
                cardCvv = card.cvv,
                authToken = sessionDto.session.clientSecretToken
            ).successOrNull()

            if (transferRequest == null) {
                setState { setCardErrors(CardErrors.None) }
                return@collect
            }

            // Confirmation uses the setup session's id; the card went to its tokenizer URL.
            val cardResult = confirmAddCard.execute(
                cardProxyToken = sessionDto.session.id
            ).successOrNull()

            if (cardResult == null) {
                setState { setCardErrors(CardErrors.None) }
                return@collect
            }

            // Reached only when all three calls succeed. The returned payment method is mapped
            // into the view state's result.
            setState { setAddCardResult(AddCardResultMapper.map(cardResult.paymentMethod)) }
        }
    }

}
