/*
 * Turns list-transactions intents into view states for a transactions screen. Each intent's source
 * picks the category, merchant or country use case, and its ApiResult becomes a load outcome. A
 * coroutine in viewModelScope folds each outcome into the previous TransactionsViewState and
 * publishes the result. States go out through a BehaviorRelay, so a new subscriber first receives
 * the latest state. No state is produced until bindIntents is called, and each call starts another
 * collecting coroutine.
 */
package io.aldefen.spending.transactions.presentation

import androidx.lifecycle.viewModelScope
import core.base.BaseViewModel
import io.aldefen.core.common.exceptions.NetworkException
import io.aldefen.core.common.exceptions.UnhandledApiException
import core.remote.result.ApiResult
import mvi.ViewError
import io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity
import spending.transactions.TransactionsIntent
import spending.transactions.TransactionsResult
import spending.transactions.TransactionsViewState
import spending.transactions.markFailure
import spending.transactions.markLoading
import spending.transactions.markSuccess
import spending.transactions2.TransactionsByCategoryUseCase
import spending.transactions2.TransactionsByCountryUseCase
import spending.transactions2.TransactionsByMerchantGroupUseCase
import transactions.TransactionsMapper
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.produceIn
import io.reactivex.rxkotlin.ofType
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class TransactionsViewModel(
    private val getCategoryTransactions: TransactionsByCategoryUseCase,
    private val getMerchantTransactions: TransactionsByMerchantGroupUseCase,
    private val getCountryTransactions: TransactionsByCountryUseCase,
    private val transactionsMapper: TransactionsMapper) :
    BaseViewModel<TransactionsIntent, TransactionsViewState>() {

    private val stateRelay = BehaviorRelay.create<TransactionsViewState>()

    override fun states(): BehaviorRelay<TransactionsViewState> = stateRelay

    override fun bindIntents(intents: Observable<TransactionsIntent>) {

        // Only ListTransactionsIntent is handled. The Rx stream becomes a Flow and then a channel
        // owned by viewModelScope, so it is tied to the view model's lifetime. Empty is passed to
        // mapToResult, and the loop below reduces it to a loading state.
        val transactions = intents.ofType<TransactionsIntent.ListTransactionsIntent>()
            .asFlow().produceIn(viewModelScope)
            .mapToResult(
                TransactionsResult.TransactionsLoadOutcome.Empty) { intent ->
                val sourceInfo = intent.source
                // This when is an expression with no else, so a new ParentType value will not
                // compile until it has a branch here. Each use case takes the period id and the
                // source id.
                val result = when(sourceInfo.parentTab) {
                    SpendingBreakdownActivity.ParentType.CATEGORY -> {
                        getCategoryTransactions(sourceInfo.periodId, sourceInfo.id)
                    }
                    SpendingBreakdownActivity.ParentType.MERCHANT -> {
                        getMerchantTransactions(sourceInfo.periodId, sourceInfo.id)
                    }

                    SpendingBreakdownActivity.ParentType.COUNTRY -> {
                        getCountryTransactions(sourceInfo.periodId, sourceInfo.id)
                    }
                }


                // Network failures map to NETWORK_ERROR, while API and unknown errors share
                // UNHANDLED_API_ERROR. The state loop accepts only these two, so any other
                // exception would throw there.
                when(result) {
                    is ApiResult.Success -> {
                        TransactionsResult.TransactionsLoadOutcome.Success(transactionsMapper.map(result.body.transactions, reverseOrder = false))
                    }
                    is ApiResult.NetworkError -> {
                        TransactionsResult.TransactionsLoadOutcome.Error(NetworkException.NETWORK_ERROR)

                    }
                    is ApiResult.ApiError, is ApiResult.UnknownError -> {
                        TransactionsResult.TransactionsLoadOutcome.Error(UnhandledApiException.UNHANDLED_API_ERROR)
                    }
                }
            }

        viewModelScope.launch {

            // The state is held only inside this coroutine, and each outcome is reduced against
            // the previous value.
            var state = TransactionsViewState()

            while (this.isActive) {
                // With a single onReceive clause, select just suspends until the next outcome
                // arrives.
                state = select {
                    transactions.onReceive { result: TransactionsResult.TransactionsLoadOutcome ->
                        when (result) {
                            TransactionsResult.TransactionsLoadOutcome.Empty -> state.markLoading()
                            is TransactionsResult.TransactionsLoadOutcome.Success -> {
                                state.markSuccess(result.transactions)
                            }
                            is TransactionsResult.TransactionsLoadOutcome.Error -> {
                                when(result.exception) {
                                    NetworkException.NETWORK_ERROR -> {
                                        // A network failure is shown as ViewError.EmptyError.
                                        state.markFailure(ViewError.EmptyError)
                                    }
                                    UnhandledApiException.UNHANDLED_API_ERROR -> {
                                        state.markFailure(ViewError.UnknownError)
                                    }
                                    else -> {
                                        // Thrown inside the launched coroutine, this ends the
                                        // state loop.
                                        throw IllegalStateException("${result.exception} not expected")
                                    }
                                }
                            }
                        }
                    }
                }

                // Each reduced state is pushed, even when it equals the previous one.
                states().accept(state)
            }
        }
    }

}
