/*
 * Serializes packId as the JSON field pack_id; visible only within its module.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
internal data class VerifyPackIdRequest(
    @SerialName("pack_id")
    val packId: String
)
