/*
 * Serializable wrapper whose single field holds a ProfileRaw under the name profile.
 */
package io.aldefen.cards.common.remote.model

import io.aldefen.profile.data.remote.ProfileRaw
import kotlinx.serialization.Serializable

@Serializable
data class ProfileWrapperResponse(
    val profile: ProfileRaw,
)
