/*
 * Serializable error body holding a list of ErrorDetails entries.
 */
package io.aldefen.transactions_common.remote

import kotlinx.serialization.Serializable

@Serializable
data class P2PResponseError(val details: List<ErrorDetails>)
