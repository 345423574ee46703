package transactions

import extensions.formatRelativeDate
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transactions_common.remote.TransactionRaw
import transactions.ui.TransactionUiItem
import transactions.ui.TransactionUiItem.DateItem
import java.math.BigDecimal
import org.joda.time.LocalDate

/**
 * The output is flat: each day's DateItem is followed by that day's payment rows.
 */
class TransactionsMapper(
    private val transactionPaymentItemMapper: TransactionPaymentItemMapper,
) {
    /**
     * Applies mapping from network data to UI data, grouping transactions by day under a date header.
     *
     * @param list list of transactions to map.
     * @param reverseOrder true to mark the last date header as not completed.
     *
     * @return mapped list of [TransactionUiItem].
     */
    suspend fun map(
        list: List<TransactionRaw>,
        reverseOrder: Boolean,
    ): List<TransactionUiItem> {
        // Days are sorted oldest first, whatever the input order, and an empty list gives an empty
        // result. A day's total adds every raw amount that day, even ones that map to null, in its
        // first transaction's currency.
        return list
            .groupBy { it.displayTime.toLocalDate() }
            .toSortedMap { o1: LocalDate, o2: LocalDate -> compareValues(o1, o2) }
            .mapKeys { (date, transactions) ->
                DateItem(
                    id = date.toString(),
                    date = date.formatRelativeDate(),
                    money = transactions.fold(BigDecimal.ZERO) { a, b -> a.add(b.amount.amount) }
                        .let { totalForDay ->
                            MonetaryValue(
                                amount = totalForDay,
                                currency = transactions.first().amount.currency,
                            )
                        },
                    isCompleted = true,
                )
            }
            .map { (date, transactionsForOneDay) ->
                val itemsForOneDay = mutableListOf<TransactionUiItem>(date)
                // Rows keep input order within a day. Null results are skipped.
                transactionsForOneDay.map { transaction ->
                    transactionPaymentItemMapper.map(transaction)?.let { itemsForOneDay.add(it) }
                }
                // Hide date header if it contains no PaymentItems.
                if (itemsForOneDay.size <= 1) emptyList() else itemsForOneDay
            }
            .flatten()
            .let { groupedTransactions ->
                if (reverseOrder) {
                    // Mark the last date header as pending.
                    val lastDateItemIndex = groupedTransactions.indexOfLast { it is DateItem }
                    // Only the item at the last header's index reaches the cast. With no header
                    // the index is -1 and nothing changes.
                    groupedTransactions.mapIndexed { index, item ->
                        item.takeIf { index != lastDateItemIndex }
                            ?: (item as DateItem).copy(isCompleted = false)
                    }
                } else {
                    groupedTransactions
                }
            }
    }
}
