/*
 * Serializable request body holding the id of a single reaction.
 */
package io.aldefen.transaction_details.purchase.remote

import kotlinx.serialization.Serializable

@Serializable
data class ReactRequest(
    val reaction_id: String
)
