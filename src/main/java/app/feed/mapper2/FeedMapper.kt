/*
 * Builds the home feed from raw feed items by grouping them by local calendar day and emitting,
 * for each day, a date header followed by that day's mapped entries. Transactions are built by
 * TransactionPaymentItemMapper, P2P requests by P2PRequestItemMapper, and unspecified items are
 * skipped. Each header carries the day's total, computed by calculateTotalAmountPerDay and wrapped
 * with the currency passed in.
 */
package app.feed.mapper2

import app.model.enums.PaymentKind
import extensions.formatRelativeDate
import io.aldefen.home.feed.remote.FeedItemRaw
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transactions_common.remote.P2pTransferRaw
import app.feed.mapper.FeedItem
import io.aldefen.transactions_common.remote.TransactionStateRaw as TransactionStatus
import io.aldefen.transactions_common.remote.TransactionTypeRaw as TransactionType
import java.math.BigDecimal
import java.util.Currency

class FeedMapper (
    private val transactionPaymentItemMapper: TransactionPaymentItemMapper,
    private val p2PRequestItemMapper: P2PRequestItemMapper
) {

    suspend operator fun invoke(
        homeItems: List<FeedItemRaw>,
        currency: Currency
    ): List<FeedItem> {

        // groupBy keeps the input order within each day, and the reverse-ordered sorted map puts
        // the newest day first, so a later day's items come before an earlier day's.
        val groupedItems = homeItems.groupBy {
            it.displayTime.toLocalDate()
        }.toSortedMap(reverseOrder())

        // The header id is the LocalDate's toString. mapKeys and mapValues both build
        // insertion-ordered maps, so the descending day order survives into values.flatten.
        return groupedItems.mapKeys { (date, items) ->
            FeedItem.DateItem(
                date.toString(),
                date.formatRelativeDate(),
                MonetaryValue(calculateTotalAmountPerDay(items), currency),
                isCompleted = true
            )
        }.mapValues { (dateItem, items) ->
            items.fold(mutableListOf<FeedItem>(dateItem)) { day, homeItem ->
                day.apply {
                    // The fold starts each day's list with its header. requireNotNull throws
                    // IllegalArgumentException when the payload that matches the item's type is
                    // absent.
                    when (homeItem.type) {
                        PaymentKind.TRANSACTION -> add(
                            transactionPaymentItemMapper.mapTransaction(
                                homeItem.id,
                                requireNotNull(homeItem.transaction),
                                currency
                            )
                        )
                        PaymentKind.P2P_REQUEST -> add(
                            p2PRequestItemMapper(
                                homeItem.id,
                                requireNotNull(homeItem.p2PRequest),
                            )
                        )
                        // Unspecified items add nothing here and count zero in the daily total, so
                        // a day holding only them is later dropped.
                        PaymentKind.UNSPECIFIED -> { }
                    }
                }
            }.run {
                // A day that holds only its date header is dropped
                if (size > 1) this else emptyList()
            }

        }.values.flatten().let { items ->
            // The last date header in the list is marked as not completed
            val lastDateItemIndex = items.indexOfLast { it is FeedItem.DateItem }
            // If no header is left, indexOfLast returns -1 and no item is changed. Otherwise the
            // cast holds because that index was found by an is-check.
            items.mapIndexed { index, homeTimelineItem ->
                if (index == lastDateItemIndex)
                    (homeTimelineItem as FeedItem.DateItem).copy(isCompleted = false)
                else homeTimelineItem
            }
        }
    }

    /**
     * Maps each item to its counted amount and sums from zero. For example, an ACCEPTED purchase
     * of 10, a DECLINED refund of 5 and a PENDING P2P transfer of 3 give 10.
     */
    private fun calculateTotalAmountPerDay(homeItems: List<FeedItemRaw>): BigDecimal {
        return homeItems.map {
            when (it.type) {
                PaymentKind.TRANSACTION -> {
                    val transactionRaw = requireNotNull(it.transaction)
                    // A transaction without a type or without a P2P transfer payload throws
                    // instead of counting as zero.
                    when (requireNotNull(transactionRaw.type)) {
                        TransactionType.P2P_TRANSFER -> {
                            val transfer = requireNotNull(transactionRaw.p2pTransfer)
                            // A P2P transfer counts when completed, on hold or expired, and counts
                            // zero when pending or failed.
                            when (transfer.state) {
                                P2pTransferRaw.State.COMPLETED,
                                P2pTransferRaw.State.ON_HOLD,
                                P2pTransferRaw.State.EXPIRED -> transactionRaw.amount.amount
                                P2pTransferRaw.State.PENDING,
                                P2pTransferRaw.State.FAILED -> BigDecimal.ZERO
                            }
                        }
                        TransactionType.BANK_TRANSFER,
                        TransactionType.PURCHASE,
                        TransactionType.REFUND,
                        TransactionType.UNSPECIFIED,
                        TransactionType.CASH_WITHDRAWAL,
                        TransactionType.ZALTEVEX_TRANSFER,
                        TransactionType.ALDEFEN_REWARD,
                        TransactionType.IPN_TRANSFER,
                        TransactionType.P2P_REFUND -> {
                            // Every non-P2P transaction type counts only when ACCEPTED.
                            when (transactionRaw.state) {
                                TransactionStatus.ACCEPTED -> transactionRaw.amount.amount
                                TransactionStatus.DECLINED -> BigDecimal.ZERO
                            }
                        }
                    }
                }
                PaymentKind.P2P_REQUEST -> BigDecimal.ZERO   // We don't count transactions from p2p requests to the daily total
                PaymentKind.UNSPECIFIED -> BigDecimal.ZERO
            }
        }.fold(BigDecimal.ZERO) { acc: BigDecimal, it -> acc + it }
    }
}
