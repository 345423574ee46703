/*
 * Serializable setup session pairing an id with a client secret token.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key client_secret_token decodes into clientSecretToken.
 */
@Serializable
data class SessionRemote(
    val id: String,
    @SerialName("client_secret_token")
    val clientSecretToken: String,
)
