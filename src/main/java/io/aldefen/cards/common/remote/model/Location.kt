/*
 * Serializable model whose only field is an integer id.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class Location(
  val id: Int
)
