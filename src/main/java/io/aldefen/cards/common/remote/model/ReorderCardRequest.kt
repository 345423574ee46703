/*
 * Serializable request with one nullable card ID, serialized under the name card_id.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReorderCardRequest(@SerialName("card_id") val cardId: String?)
