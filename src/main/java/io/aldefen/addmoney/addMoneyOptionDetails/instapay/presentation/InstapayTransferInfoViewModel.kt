/*
 * Answers the Empty action by putting the screen into a loading state. It then fetches a demo URL
 * and the fees one after the other and publishes both in a single success payload. Either value
 * may reach the payload as null, and the state still moves to success.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.instapay.presentation

import app.ui.base.BaseViewModel
import app.addmoney.remote.InstapayDemoRemoteSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import core.remote.result.successOrNull
import transferinfo.TransferInfoAction
import transferinfo.InstapayTransferInfoPayload as TransferInfoPayload
import transferinfo.InstapayTransferInfoViewState as TransferInfoViewState
import transferinfo.withLoading
import transferinfo.withSuccess
import app.addmoney.usecases.GetInstapayInfoUseCase

class InstapayTransferInfoViewModel(
    private val getInstapayDemoUseCase: InstapayDemoRemoteSource,
    private val getInstapayInfoUseCase: GetInstapayInfoUseCase
) : BaseViewModel<TransferInfoAction, TransferInfoViewState>(
    initialState = TransferInfoViewState (),
) {

    override suspend fun handleIntent(intents: Flow<TransferInfoAction>) {
        intents.collect { action ->
            when (action) {
                is TransferInfoAction.Empty -> {
                    setState { withLoading() }
                    // If successOrNull gives null, or the response has no url, the demo value
                    // becomes null and the handler carries on.
                    val instapayDemoVal = getInstapayDemoUseCase.fetchDemoResponse().successOrNull()?.url
                    val fees = getInstapayInfoUseCase()?.fees
                    setState { withSuccess(TransferInfoPayload(instapayDemoVal, fees)) }
                }
            }
        }
    }
}
