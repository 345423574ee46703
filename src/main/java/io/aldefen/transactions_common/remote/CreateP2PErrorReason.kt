/*
 * Serializable failure reasons, matched by constant name when decoded.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

@Serializable
enum class CreateP2PErrorReason{
    INSUFFICIENT_BALANCE,
    INACTIVE_ACCOUNT,
    INACTIVE_PEER_ACCOUNT,
    LIMIT_EXCEEDED,
    /**
     * ErrorDetails falls back to this when no reason is present.
     */
    REASON_UNSPECIFIED
}
