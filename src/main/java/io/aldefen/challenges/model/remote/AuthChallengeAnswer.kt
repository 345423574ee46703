/*
 * Carries an answer to an authentication challenge; every field is nullable with a null default,
 * so callers set only the values they have.
 */
package io.aldefen.challenges.model.remote

import io.aldefen.phonenumber.remote.PhoneNumber
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps Kotlin names to wire keys, for example phoneNumber to mobile.
 */
@Serializable
data class AuthChallengeAnswer(
    val otp: String? = null,
    @SerialName("passcode") val passCode: String? = null,
    @SerialName("new_passcode") val newPassCode: String? = null,
    @SerialName("mobile") val phoneNumber: PhoneNumber? = null,
    @SerialName("challenge_input") val challengeInput: String? = null,
    val dob: String? = null,
    @SerialName("act_code") val actCode: String? = null
)
