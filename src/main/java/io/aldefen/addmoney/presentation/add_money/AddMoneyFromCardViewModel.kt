/*
 * Drives an add-money-by-card screen by reacting to a stream of actions and writing results into
 * one view state. Idle loads the available balance, ValidateAmount checks typed text against the
 * main account currency, and AddMoney submits a card payment and maps its outcome to success or a
 * view error. Actions are handled in order, each branch finishing its suspend calls before the
 * next action is processed. Each branch replaces only its own field through copy, so results from
 * other actions stay in place.
 */
package io.aldefen.addmoney.presentation.add_money

import addmoney.AddMoneyAction
import addmoney.AddMoneyFromCardViewState
import addmoney.ValidateAmountResult
import addmoney.withFailure
import addmoney.withSuccess
import balance.BalanceDataSource
import balance.GetBalanceUseCase
import app.ui.base.BaseViewModel
import app.money.MonetaryValueFormatter
import mvi.ViewError
import app.addmoney.usecases.SubmitValueUseCase
import app.profile.usecase.GetMainAccountCurrencyFromCache
import core.remote.result.ApiResult
import core.remote.result.successOrNull
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.Flow

class AddMoneyFromCardViewModel(
    private val getMainAccountBalanceFromCacheOrRemote: GetBalanceUseCase,
    private val getMainAccountBalanceFromRemote: BalanceDataSource,
    private val addMoneyByCard: SubmitValueUseCase,
    private val getMainAccountCurrencyFromCache: GetMainAccountCurrencyFromCache,
) : BaseViewModel<AddMoneyAction, AddMoneyFromCardViewState>(AddMoneyFromCardViewState()) {

    // Only a parsable amount greater than zero counts as valid.
    private fun parseAmountInput(
        input: String,
        currency: Currency,
    ): ValidateAmountResult {
        // Blank or malformed text, such as an empty string or "12,5", yields null here and returns
        // Invalid before any formatting.
        val amountResult = input.toBigDecimalOrNull()
            ?: return ValidateAmountResult.Invalid

        val monetaryValue = MonetaryValueFormatter.fromAmount(amountResult, currency)

        return when {
            // For example, "0" and "-5" parse but fail this check, while "10.50" passes.
            monetaryValue.amount > BigDecimal.ZERO -> ValidateAmountResult.ValidAmount(
                amount = monetaryValue,
            )
            else -> ValidateAmountResult.Invalid
        }
    }

    override suspend fun handleIntent(intents: Flow<AddMoneyAction>) = intents.collect {
        when (it) {
            AddMoneyAction.Idle -> {
                val balance = getMainAccountBalanceFromCacheOrRemote
                    .fetchBalance()
                    .successOrNull()
                    ?.availableBalance
                // A failed fetch or a missing available balance leaves the state untouched, so no
                // balance error is ever shown.
                balance?.let {
                    setState {
                        copy(getBalance = currentState.getBalance.withSuccess(balance))
                    }
                }
            }
            is AddMoneyAction.ValidateAmount -> {
                // The currency is read again on every validation rather than cached in this view
                // model.
                val currency = getMainAccountCurrencyFromCache()
                val result = parseAmountInput(
                    it.money,
                    currency,
                )

                // Invalid amounts are still stored through withSuccess; whether the amount is
                // usable is carried by the result value itself.
                setState {
                    copy(
                        validateAmount = currentState.validateAmount.withSuccess(result),
                    )
                }
            }
            is AddMoneyAction.AddMoney -> {
                val paymentResult = addMoneyByCard.execute(
                    value = it.amount,
                    card = it.card,
                )
                // Success stores the amount that was submitted, not data from the response, and
                // only API errors carry the server's user message.
                val payViewState = when (paymentResult) {
                    is ApiResult.Success -> currentState.payViewState.withSuccess(it.amount)
                    is ApiResult.ApiError -> currentState.payViewState.withFailure(
                        ViewError.ApiError(
                            message = paymentResult.body.userMessage,
                        ),
                    )
                    is ApiResult.NetworkError -> currentState.payViewState.withFailure(ViewError.EmptyError)
                    is ApiResult.UnknownError -> currentState.payViewState.withFailure(ViewError.UnknownError)
                }
                setState {
                    copy(
                        payViewState = payViewState,
                    )
                }
            }
        }
    }
}
