/*
 * Drives a transfer-info screen from two intents. Init merges the account info into the state.
 * GetZaltevexDemo first rewrites the reference with feesOf, then fetches the demo on the IO
 * dispatcher. On success it replaces the reference with either one built from the demo URL or the
 * default reference. Any other intent is ignored, and an analytics event is sent once when the
 * instance is built.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.presentation

import analytics.AnalyticsFacade
import app.ui.base.BaseViewModel
import zaltevex.ZaltevexDemoUrl
import zaltevex.ZaltevexTransferInfoIntent
import zaltevex.ZaltevexTransferInfoPayload
import zaltevex.ZaltevexTransferInfoViewState
import zaltevex.defaultReference
import zaltevex.feesOf
import zaltevex.mergeZaltevexInfo
import zaltevex.withReferenceUrl
import app.zaltevex.ZaltevexDemoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import core.remote.result.ApiResult
import app.addmoney.usecases.GetZaltevexAccountInfoUseCase

class ZaltevexTransferInfoViewModel(
    private val getZaltevexAccountInfo: GetZaltevexAccountInfoUseCase,
    private val getZaltevexDemoUseCase: ZaltevexDemoRepository
) : BaseViewModel<ZaltevexTransferInfoIntent, ZaltevexTransferInfoViewState>(
    initialState = ZaltevexTransferInfoViewState()
) {

    /**
     * Fires at construction, once per instance, whether or not any intent ever arrives.
     */
    init {
        AnalyticsFacade.trackEvent("Zaltevex Opened")
    }

    override suspend fun handleIntent(intents: Flow<ZaltevexTransferInfoIntent>) {
        intents.collect { action ->
            when (action) {
                ZaltevexTransferInfoIntent.Init -> {
                    // requireNotNull throws IllegalArgumentException when the use case returns
                    // null. The exception propagates out of collect and ends intent handling, so
                    // the state is not updated.
                    val accountInfo = requireNotNull(getZaltevexAccountInfo())
                    setState {
                        copy(info = currentState.info.mergeZaltevexInfo(ZaltevexTransferInfoPayload(accountInfo = accountInfo)))
                    }
                }

                ZaltevexTransferInfoIntent.GetZaltevexDemo -> {
                    setState {
                        // This runs before the network call, so observers see this intermediate
                        // reference until the fetch returns. When the result is not
                        // ApiResult.Success, no further setState runs and this value stays.
                        copy(reference = currentState.reference.feesOf())
                    }
                    withContext(Dispatchers.IO) {
                        val result = getZaltevexDemoUseCase.fetchZaltevexDemo()
                        if (result is ApiResult.Success) {
                            val referenceCode = result.body.url
                            // Falls back to the default reference when the demo has no URL
                            val reference = referenceCode
                                ?.let { currentState.reference.withReferenceUrl(ZaltevexDemoUrl(it)) }
                                ?: currentState.reference.defaultReference()
                            setState {
                                copy(reference = reference)
                            }
                        }
                        result
                    }
                }

                else -> Unit
            }
        }
    }
}
