/*
 * Serializable wrapper that holds a list of JWKT entries under the key keys.
 */
package io.aldefen.common.remote

import io.aldefen.core.common.security.signing.model.JWKT
import kotlinx.serialization.Serializable

@Serializable
data class Jwks(
    val keys: List<JWKT>,
)
