/*
 * Serializable request body for a username change, in which username may be null.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUsernameRequest(
    val username: String?,
)
