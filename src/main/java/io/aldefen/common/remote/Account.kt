package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An account.
 *
 * @property id The account ID.
 */
@Serializable
data class Account(
    @SerialName("id")
    val id: String
)
