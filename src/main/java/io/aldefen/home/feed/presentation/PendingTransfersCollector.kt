/*
 * Forwards each pending-transfer batch a flow emits to the view model's applyPendingTransfers;
 * emit does not return until that call does.
 */
package io.aldefen.home.feed.presentation

import io.aldefen.home.feed.remote.P2pTransferBatchResponse
import kotlinx.coroutines.flow.FlowCollector

internal class PendingTransfersCollector(
    private val viewModel: FeedViewModel
) : FlowCollector<P2pTransferBatchResponse> {
    override suspend fun emit(value: P2pTransferBatchResponse) {
        viewModel.applyPendingTransfers(value)
    }
}
