/*
 * Decoded response holding limits sections and an access level.
 */
package io.aldefen.profile.data.remote

import app.account.status.AccessLevel as LimitsProfileType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent limits_profile key decodes as UNSPECIFIED, while limits_sections is required.
 */
@Serializable
data class EvriBexResponse(
    @SerialName("limits_sections")
    val limitsSections: List<LimitsSectionRaw>,
    @SerialName("limits_profile")
    val limitsProfileType: LimitsProfileType = LimitsProfileType.UNSPECIFIED
)
