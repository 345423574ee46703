/*
 * Serializable pair of key and payload strings, visible only inside its own module.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PinRaw(
    val key: String,
    val payload: String,
)
