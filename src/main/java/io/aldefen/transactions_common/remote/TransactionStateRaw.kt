/*
 * Serializable remote state of a transaction: accepted or declined.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

@Serializable
enum class TransactionStateRaw {
    ACCEPTED,
    DECLINED,
}
