/*
 * Turns note-update intents into view states. Each intent triggers an UpdateTransactionNote call,
 * and its ApiResult becomes an UpdateNoteResult. A coroutine in viewModelScope folds those results
 * into UpdateNoteViewState through UpdateNoteStateReducer. Each new state is pushed into a
 * BehaviorRelay that states() exposes, so states() yields nothing until bindIntents has run.
 */
package io.aldefen.transaction_details.common.update_note.presentation

import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import core.base.BaseViewModel
import io.aldefen.core.common.exceptions.NetworkException
import io.aldefen.core.common.exceptions.UnhandledApiException
import core.remote.result.ApiResult
import mvi.ViewError
import io.aldefen.transaction_details.common.update_note.domain.UpdateTransactionNote
import transactions.TransactionPaymentItemMapper
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.flow.produceIn
import updatenote.UpdateNoteAction as UpdateNoteIntent
import updatenote.UpdateNoteResult
import updatenote.UpdateNoteStateReducer
import updatenote.UpdateNoteViewState

internal class UpdateTransactionNoteViewModel(
    private val updateTransactionNote: UpdateTransactionNote,
    private val transactionPaymentItemMapper: TransactionPaymentItemMapper

) : BaseViewModel<UpdateNoteIntent, UpdateNoteViewState>() {

    /**
     * Holds the latest state and replays it to new subscribers. It starts empty, so nothing is
     * emitted before the first result.
     */
    private val stateSubject: BehaviorRelay<UpdateNoteViewState> = BehaviorRelay.create()

    override fun bindIntents(intents: Observable<UpdateNoteIntent>) {
        // Only UpdateNoteIntent items pass, and the Rx stream is bridged to a Flow so it can
        // become a channel.
        val updateNoteIntent = intents.ofType<UpdateNoteIntent>().asFlow()

        // Each intent's transactionId and note go to the use case. A Success body is mapped to an
        // item, and a null mapping throws. ApiError and UnknownError share the unhandled-API
        // error.
        val updateNoteResult = updateNoteIntent.produceIn(viewModelScope).mapToResult(UpdateNoteResult.Loading) { intent ->
            when (val response =
                updateTransactionNote(intent.transactionId, intent.note)
            ) {
                is ApiResult.Success -> UpdateNoteResult.Success(
                    requireNotNull(transactionPaymentItemMapper.map(response.body))
                )
                is ApiResult.ApiError,
                is ApiResult.UnknownError -> UpdateNoteResult.Error(UnhandledApiException.UNHANDLED_API_ERROR)
                is ApiResult.NetworkError -> UpdateNoteResult.Error(NetworkException.NETWORK_ERROR)
            }
        }

        viewModelScope.launch {
            // Each reducer receives the previous state, so fields carry over from one result to
            // the next.
            var state = UpdateNoteViewState()
            while (isActive) {
                state = select {
                    updateNoteResult.onReceive { result ->
                        when (result) {
                            is UpdateNoteResult.Loading -> UpdateNoteStateReducer.loading(state)
                            is UpdateNoteResult.Success -> UpdateNoteStateReducer.success(
                                oldState = state,
                                item = result.item
                            )
                            is UpdateNoteResult.Error -> {
                                // A NetworkError surfaces as ViewError.EmptyError, and an
                                // unhandled API error as ViewError.UnknownError.
                                when (result.error) {
                                    NetworkException.NETWORK_ERROR -> {
                                        UpdateNoteStateReducer.error(
                                            oldState = state,
                                            error = ViewError.EmptyError
                                        )
                                    }
                                    UnhandledApiException.UNHANDLED_API_ERROR -> {
                                        UpdateNoteStateReducer.error(
                                            oldState = state,
                                            error = ViewError.UnknownError
                                        )
                                    }
                                    else -> {
                                        // Any other error throws inside this coroutine and ends
                                        // the loop.
                                        throw IllegalStateException("${result.error} not expected")
                                    }
                                }
                            }
                        }
                    }
                }
                // The new state is published once for each received result.
                stateSubject.accept(state)
            }
        }

    }

    /**
     * Returns the same relay on every call, so all callers share one stream of states.
     */
    override fun states(): BehaviorRelay<UpdateNoteViewState> {
        return stateSubject
    }
}
