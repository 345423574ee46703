/*
 * Serializable wrapper whose single avatars field carries a list of Avatar values.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GetProfileAvatarsResponse(val avatars: List<Avatar>)
