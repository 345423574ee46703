/*
 * Serializable holder for a single uuid that may be null.
 */
package io.aldefen.customer_help.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class GetFreshChatTokenRequest(
    val uuid: String?
)
