/*
 * Drives the bank selection demo screen: a Dismiss action reloads the bank list from
 * BanksDemosSource and resets any selection, while SelectBank records the chosen bank. State has
 * two parts: initialViewState for the list load and selectedBankViewState for the selection. Each
 * action updates them through setState copies. Any other action is ignored.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.presentation

import app.addmoney.BanksDemosSource
import app.banktransfer.BankTransferDemoViewState
import app.banktransfer.SelectBankAction
import app.banktransfer.SelectedBankState
import app.banktransfer.withError
import app.banktransfer.withLoading
import app.banktransfer.withPayload
import app.banktransfer.withSuccess
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError
import core.remote.result.ApiResult

class BankTransferDemoViewModel(
    private val getBanksDemosUseCase: BanksDemosSource
) : BaseViewModel<SelectBankAction, BankTransferDemoViewState>(BankTransferDemoViewState()) {


    override suspend fun handleIntent(intent: Flow<SelectBankAction>) {
        intent.collect { action ->
            when (action) {
                SelectBankAction.Dismiss -> {
                    // Loading is set before the suspending fetch so the screen shows it while the
                    // request runs; later actions wait, since collect runs the block for one
                    // action at a time.
                    setState {
                        copy(
                            initialViewState = initialViewState.withLoading()
                        )
                    }
                    val result = getBanksDemosUseCase.fetchBanksDemos()
                    // Each ApiResult case maps to one outcome: a network failure becomes
                    // ViewError.EmptyError, and an API error carries the userMessage from its
                    // body.
                    val newInitialViewState = when (result) {
                        is ApiResult.ApiError -> currentState.initialViewState.withError(ViewError.ApiError(result.body.userMessage))
                        is ApiResult.NetworkError -> currentState.initialViewState.withError(ViewError.EmptyError)
                        is ApiResult.Success -> currentState.initialViewState.withSuccess(result.body.banks)
                        is ApiResult.UnknownError -> currentState.initialViewState.withError(ViewError.UnknownError)
                    }

                    // Also resets the selection to Idle, so a bank chosen before the reload is
                    // cleared.
                    setState {
                        copy(
                            initialViewState = newInitialViewState,
                            selectedBankViewState = selectedBankViewState.withPayload(
                                SelectedBankState.Idle
                            )
                        )
                    }
                }

                is SelectBankAction.SelectBank -> {
                    // Only the selection changes; the loaded list is left as it is.
                    setState {
                        copy(
                            selectedBankViewState = selectedBankViewState.withPayload(
                                SelectedBankState.Selected(action.bank)
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
