/*
 * Serializable fee breakdown: each titled section holds a list of fee rows, mapped from snake_case
 * JSON keys.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeesDetailsSectionRaw(
    @SerialName("section_title")
    val sectionTitle: String,
    @SerialName("section_fees")
    val sectionFees: List<SectionFeesDetailsRaw>
) {
    /**
     * Only subtitle may be absent from the JSON; it then decodes as null.
     */
    @Serializable
    data class SectionFeesDetailsRaw(
        val title: String,
        val value: String,
        val subtitle: String? = null
    )
}
