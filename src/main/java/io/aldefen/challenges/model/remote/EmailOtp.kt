/*
 * Serializable holder for a single email address, read from the JSON key email_address.
 */
package io.aldefen.challenges.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailOtp(
    @SerialName("email_address") val emailAddress: String
)
