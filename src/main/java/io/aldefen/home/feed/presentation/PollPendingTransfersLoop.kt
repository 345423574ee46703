/*
 * Polls the batch fetcher for the given transfer ids at most repeatCount times, waiting
 * delayMillis after every attempt; successful responses are sent into the producer and
 * unsuccessful results are skipped. A repeatCount of zero or less makes no request.
 */
package io.aldefen.home.feed.presentation

import core.remote.result.ApiResult
import io.aldefen.home.feed.remote.P2pTransferBatchResponse
import io.aldefen.transactions_common.remote.P2pTransferRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

internal class PollPendingTransfersLoop(
    private val repeatCount: Int,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val viewModel: FeedViewModel,
    private val transferIds: List<Long>
) {
    suspend operator fun invoke(collector: ProducerScope<P2pTransferBatchResponse>) {

        repeat(repeatCount) {
            // The fetch runs under scope's coroutine context instead of the caller's.
            val result = withContext(scope.coroutineContext) {
                viewModel.p2pTransferBatchFetcher.fetchP2pTransferBatch(transferIds)
            }
            if (result is ApiResult.Success) {
                val response = result.body
                collector.send(response)

                // Stop early if all transfers resolved
                val stillPending = response.transfers.any { it.state == P2pTransferRaw.State.PENDING }

                if (!stillPending) {
                    // An empty transfers list also counts as resolved here; once the producer is
                    // cancelled, the following delay throws, which ends the repeat loop.
                    collector.cancel()
                }
            }
            delay(delayMillis)
        }
    }
}
