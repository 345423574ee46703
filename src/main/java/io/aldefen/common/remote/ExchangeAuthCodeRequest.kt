/*
 * Serializable request of five strings for exchanging an authorization code, each written under a
 * snake_case key.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A plain class, not a data class, so it gets no generated copy, equals or toString.
 */
@Serializable
class ExchangeAuthCodeRequest(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("authorization_code")
    val authorizationCode: String,
    @SerialName("client_assertion")
    val clientAssertion: String,
    @SerialName("code_verifier")
    val codeVerifier: String,
    @SerialName("grant_type")
    val grantType: String
)
