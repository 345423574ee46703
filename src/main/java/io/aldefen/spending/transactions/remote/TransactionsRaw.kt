/*
 * Wraps a list of raw transactions so kotlinx.serialization can decode them together.
 */
package io.aldefen.spending.transactions.remote

import io.aldefen.transactions_common.remote.TransactionRaw
import kotlinx.serialization.Serializable

@Serializable
data class TransactionsRaw(
    val transactions: List<TransactionRaw>
)
