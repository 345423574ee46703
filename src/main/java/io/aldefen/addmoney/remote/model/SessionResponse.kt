/*
 * Serializable response nesting a SessionRemote under setup_session beside a tokenizer_url string.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are non-null with no defaults, so decoding fails unless both keys are present.
 */
@Serializable
data class SessionResponse(
    @SerialName("setup_session")
    val session: SessionRemote,
    @SerialName("tokenizer_url")
    val tokenizerUrl: String,
)
