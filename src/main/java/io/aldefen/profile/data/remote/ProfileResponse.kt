/*
 * Wraps a decoded profile under a top-level profile key.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ProfileResponse(val profile: ProfileRaw)
