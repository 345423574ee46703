/*
 * Serializable wrapper around a required list of ErrorDetails entries.
 */
package io.aldefen.common.remote

import kotlinx.serialization.Serializable

@Serializable
data class ValidationResponse(
    val details: List<ErrorDetails>
)
