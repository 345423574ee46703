/*
 * Serializable request body pairing two required strings, a passcode and a signature.
 */
package io.aldefen.common.remote

import kotlinx.serialization.Serializable

@Serializable
data class UnLockAppRequest(
    val passcode: String,
    val signature: String,
)
