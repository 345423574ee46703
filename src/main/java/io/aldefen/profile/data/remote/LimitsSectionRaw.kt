/*
 * Serializable section pairing a title with SectionLimitDetailsRaw, mapped from the snake_case
 * keys section_title and section_limit; decoding fails if either key is missing.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LimitsSectionRaw(
    @SerialName("section_title") val sectionTitle: String,
    @SerialName("section_limit") val sectionLimit: SectionLimitDetailsRaw
)
