/*
 * Describes the calling device for serialization and rejects, at construction, any combination
 * other than two shapes: a new device sends no id, supplies jwks and omits assertion, while a
 * known device sends its id with an assertion and no jwks.
 */
package io.aldefen.phonenumber.remote

import io.aldefen.common.remote.Jwks
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Device(
    @SerialName("id") val id: String? = null,
    val os: String,
    val make: String,
    val model: String,
    @SerialName("os_version") val osVersion: String,
    @SerialName("aldefen_version") val aldefenVersion: String,
    @SerialName("attestation_token") val attestationToken: String,
    val jwks: Jwks? = null,
    val assertion: String? = null,
    @SerialName("language_code") val languageCode: String?
) {
    /**
     * Each failed require throws IllegalArgumentException, so, for example, an id together with
     * jwks cannot be built.
     */
    init {
        if (id == null) {
            require(jwks != null) {
                "You must provide device id or jwks"
            }
            require(assertion == null) {
                "New devices should not send assertion"
            }
        }

        if (id != null) {
            require(assertion != null) {
                "Existing devices should send assertion"
            }
            require(jwks == null) {
                "Existing devices should not send jwks"
            }
        }
    }
}
