/*
 * Serializable model pairing an email address with its verification state, read from the
 * "verification_state" key.
 */
package io.aldefen.profile.data.remote

import app.account.status.VerificationState as EmailVerificationState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Email(
    val address: String,
    @SerialName("verification_state")
    val verificationState: EmailVerificationState
)
