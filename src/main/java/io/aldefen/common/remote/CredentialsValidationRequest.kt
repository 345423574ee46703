/*
 * Serializable body that carries a single passcode string through kotlinx.serialization.
 */
package io.aldefen.common.remote

import kotlinx.serialization.Serializable

@Serializable
data class CredentialsValidationRequest(
    val passcode: String
)
