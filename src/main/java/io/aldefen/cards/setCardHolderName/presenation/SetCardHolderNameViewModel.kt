/*
 * Turns screen actions into updates of three separate sub-states: cardHolderNameState,
 * setCardHolderNameState and confirmOnboardingState. Each handler first marks its own sub-state as
 * loading, then does its work, then replaces that sub-state with a success or failure value. Reset
 * builds a suggested name from the cached profile. SetCardHolderName validates the typed name
 * locally before saving it remotely. Confirm orders the card.
 */
package io.aldefen.cards.setCardHolderName.presenation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import app.cardholder.CardHolderNameAction
import app.cardholder.CardHolderNameError
import app.cardholder.CardHolderNamePayload
import app.cardholder.CardHolderNameViewState
import app.cardholder.withFailure
import app.cardholder.withLoading
import app.cardholder.withSuccess
import app.cards.profile.ProfileRemoteSource
import app.label.HomeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import mvi.ViewError
import core.remote.result.ApiResult
import app.cards.order.OrderCard
import app.profile.usecase.GetProfileFromCache
import java.util.Locale
import java.util.regex.Pattern

class SetCardHolderNameViewModel(
    private val getProfileFromCache: GetProfileFromCache,
    private val setCardHolderName: ProfileRemoteSource,
    private val orderCard: OrderCard
) : BaseViewModel<CardHolderNameAction, CardHolderNameViewState>(CardHolderNameViewState()) {

    companion object {}

    /**
     * collect handles one action at a time, so a slow remote call delays later actions, and
     * handleIntent returns only when the flow completes.
     */
    override suspend fun handleIntent(intents: Flow<CardHolderNameAction>) =
        intents.collect(object : FlowCollector<CardHolderNameAction> {

            override suspend fun emit(value: CardHolderNameAction) {
                when (value) {
                    CardHolderNameAction.Reset -> reset()
                    is CardHolderNameAction.SetCardHolderName -> setCardHolderName(value)
                    CardHolderNameAction.Confirm -> confirm()
                }
            }

            private suspend fun reset() {
                setState { copy(cardHolderNameState = currentState.cardHolderNameState.withLoading()) }
                // Throws if the cache has no profile, and the loading state set just before is
                // then never replaced.
                val profile = requireNotNull(getProfileFromCache())
                val cardHolderName = profile.cardHolderName
                val nickName = profile.firstName.trim()
                val lastName = profile.lastName.trim()
                val updatedState =
                    if (!cardHolderName.isNullOrEmpty()) {
                        // A stored name is used exactly as saved, without upper-casing or cutting
                        // to three words.
                        currentState.cardHolderNameState.withSuccess(cardHolderName)
                    } else {
                        // Example: firstName " Ana " and lastName "Lopez Diaz" give "Ana Lopez
                        // Diaz" and then "ANA LOPEZ DIAZ". An empty first name leaves a leading
                        // space, so the result is " LOPEZ DIAZ".
                        currentState.cardHolderNameState.withSuccess("$nickName $lastName".refactorName())
                    }
                setState { copy(cardHolderNameState = updatedState) }
            }

            private suspend fun setCardHolderName(value: CardHolderNameAction.SetCardHolderName) {
                setState { copy(setCardHolderNameState = currentState.setCardHolderNameState.withLoading()) }
                // Validation, the remote call and the resulting setState all run on the IO
                // dispatcher.
                withContext(Dispatchers.IO) {
                    // The trimmed value is both validated and sent, so surrounding spaces never
                    // reach the server.
                    val cardName = value.cardHolderName.trim()
                    val validationResult = validateName(cardName)
                    when (validationResult.first) {
                        // validateName always pairs false with a non-null error, so requireNotNull
                        // does not throw here.
                        false -> setState {
                            copy(
                                setCardHolderNameState = currentState.setCardHolderNameState.withFailure(
                                    CardHolderNameError.InvalidInput(
                                        requireNotNull(validationResult.second)
                                    )
                                )
                            )
                        }
                        else -> {
                            val apiResult = setCardHolderName.setCardHolderName(cardName)
                            // On success the payload depends on cardOrderSource. Dismiss gives
                            // Accepted, Close gives Pending, and any other value gives Rejected,
                            // although the name has already been saved remotely.
                            val updatedState = when (apiResult) {
                                is ApiResult.Success ->
                                    when (value.cardOrderSource) {
                                        HomeAction.Dismiss -> currentState.setCardHolderNameState.withSuccess(payload = CardHolderNamePayload.Accepted)
                                        HomeAction.Close -> {
                                            // Both analytics events fire only for the Close source
                                            // after a successful save.
                                            AnalyticsFacade.trackEvent("Card Holder Name Added")
                                            AnalyticsFacade.trackEventInFirebase("Card Holder Name Added")

                                            currentState.setCardHolderNameState.withSuccess(payload = CardHolderNamePayload.Pending)
                                        }
                                        else -> currentState.setCardHolderNameState.withSuccess(payload = CardHolderNamePayload.Rejected)
                                    }
                                is ApiResult.ApiError -> currentState.setCardHolderNameState.withFailure(
                                    error = CardHolderNameError.ResponseError(
                                        error = ViewError.ApiError(
                                            apiResult.body.userMessage
                                        )
                                    )
                                )
                                is ApiResult.NetworkError -> currentState.setCardHolderNameState.withFailure(
                                    error = CardHolderNameError.ResponseError(
                                        error = ViewError.EmptyError
                                    )
                                )
                                is ApiResult.UnknownError -> currentState.setCardHolderNameState.withFailure(
                                    error = CardHolderNameError.ResponseError(
                                        error = ViewError.UnknownError
                                    )
                                )
                            }
                            // updatedState was built from currentState before the remote call
                            // returned, so this writes that snapshot's sub-state back.
                            setState {
                                copy(
                                    setCardHolderNameState = updatedState
                                )
                            }
                        }
                    }
                }
            }

            private suspend fun confirm() {
                setState { copy(confirmOnboardingState = currentState.confirmOnboardingState.withLoading()) }
                // The card is ordered with a null argument, and the completion events are tracked
                // only on success.
                val apiResult = orderCard.orderCard(null)
                val updatedState = when (apiResult) {
                    is ApiResult.Success -> {
                        AnalyticsFacade.trackEvent("Confirm Card Order Completed")
                        AnalyticsFacade.trackEventInFirebase("Confirm Card Order Completed")
                        currentState.confirmOnboardingState.withSuccess()
                    }
                    is ApiResult.ApiError -> currentState.confirmOnboardingState.withFailure(
                        error = ViewError.ApiError(apiResult.body.userMessage)
                    )
                    is ApiResult.NetworkError -> currentState.confirmOnboardingState.withFailure(
                        error = ViewError.EmptyError
                    )
                    is ApiResult.UnknownError -> currentState.confirmOnboardingState.withFailure(
                        error = ViewError.UnknownError
                    )
                }
                setState { copy(confirmOnboardingState = updatedState) }
            }
        })


    // Keeps at most the first three words, upper-cased.
    private fun String.refactorName(): String {
        // The split is on single spaces, so a double space yields empty words that count toward
        // the three. For example, "ANA  MARIA LOPEZ" becomes "ANA  MARIA".
        return this.split(" ").take(3)
            .joinToString(" ").uppercase(Locale.ROOT)
    }

    // Valid names are two or three upper-case words of at least two letters each.
    private fun validateName(name: String): Pair<Boolean, CardHolderNameError.ValidationError?> {
        // The space before the optional third word is itself optional and only A to Z is accepted,
        // so lower-case input such as "ana lopez" never matches.
        val nameRegex = "^([A-Z]{2,}+ [A-Z]{2,}+ ?([A-Z]{2,}+)?)\$"
        // The 26-character limit applies even when the pattern matches.
        if (!Pattern.matches(nameRegex, name) || name.length > 26) {
            val names = name.split(" ")
            // An empty name splits into one empty word, so it reports NAME_IS_SMALL rather than
            // the word-count error. "AB C" also reports NAME_IS_SMALL.
            val nameIsSmall: Boolean = names.any { it.length < 2 }
            // A single word such as "LOPEZ" ends here. "AA BB CC DD", which has four long-enough
            // words, and "ana lopez" both fall through to UNSPECIFIED.
            val needsMoreNames: Boolean =
                names.size < 2

            // Order sets priority: an over-long name reports the length error even if a word is
            // also short. Names over the length limit are rejected even when the pattern
            // matches.
            return when {
                name.length > 26 -> Pair(
                    false,
                    CardHolderNameError.ValidationError.EXCEEDED_MAXIMUM_LENGTH
                )
                nameIsSmall -> Pair(
                    false,
                    CardHolderNameError.ValidationError.NAME_IS_SMALL
                )
                needsMoreNames -> Pair(
                    false,
                    CardHolderNameError.ValidationError.MINIMUM_REQUIRED_CARD_HOLDER_NAMES
                )
                else -> Pair(
                    false,
                    CardHolderNameError.ValidationError.UNSPECIFIED
                )
            }
        }
        // Only a pattern match within the length limit reaches this point, and it carries no
        // error.
        return Pair(true, null)
    }
}
