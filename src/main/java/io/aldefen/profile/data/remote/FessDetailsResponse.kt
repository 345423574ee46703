/*
 * Top-level serializable response holding the fee sections listed under "fees_sections".
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FessDetailsResponse(
    @SerialName("fees_sections")
    val feesSections: List<FeesDetailsSectionRaw>
)
