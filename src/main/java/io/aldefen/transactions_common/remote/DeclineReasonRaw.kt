package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

/**
 * Why a declined transaction was declined; OTHER for any reason without its own value.
 */
@Serializable
enum class DeclineReasonRaw {
    INSUFFICIENT_FUNDS,
    WRONG_PIN,
    WRONG_CVV,
    MAX_WRONG_PIN_ATTEMPTS,
    EXPIRED_CARD,
    CARD_LOCKED,
    OTHER,
}
