/*
 * Serializable body that pairs an idempotency key with the list of requestees and the amount asked
 * of each.
 */
package io.aldefen.transaction_details.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommitSelreRoRequestBody(
    @SerialName("idempotency_key") val idempotencyKey: String,
    val requestees: List<SplitTransactionsRequesteesRaw>,
)
