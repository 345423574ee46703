/*
 * Serializable name and username bundle nested under user_info; username keeps its property name
 * as key.
 */
package io.aldefen.signup.username.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val username: String,
)
