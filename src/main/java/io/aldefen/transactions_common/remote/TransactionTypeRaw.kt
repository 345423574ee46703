package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

/**
 * Each type but UNSPECIFIED comes with its own detail object in TransactionRaw.
 */
@Serializable
enum class TransactionTypeRaw {
    PURCHASE,
    REFUND,
    P2P_TRANSFER,
    P2P_REFUND,
    BANK_TRANSFER,
    IPN_TRANSFER,
    CASH_WITHDRAWAL,
    ZALTEVEX_TRANSFER,
    ALDEFEN_REWARD,
    UNSPECIFIED,
}
