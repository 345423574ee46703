/*
 * Serializable cache record pairing a hashed value and its salt with a validity flag and a
 * failed-attempt count that starts at zero.
 */
package io.aldefen.local_pc.models

import kotlinx.serialization.Serializable

@Serializable
data class ObnoFenCacheModel(
    val hashedPc: String,
    val isValid: Boolean,
    val failedAttempts:Int = 0,
    val salt:ByteArray
)
