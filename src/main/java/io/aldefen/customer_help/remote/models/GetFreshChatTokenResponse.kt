/*
 * Serializable holder for a required jwt; decoding fails when the field is absent.
 */
package io.aldefen.customer_help.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class GetFreshChatTokenResponse(
    val jwt: String
)
