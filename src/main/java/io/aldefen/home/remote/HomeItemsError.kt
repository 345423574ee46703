/*
 * Serializable title and message pair that describes a home items error.
 */
package io.aldefen.home.remote

import kotlinx.serialization.Serializable

@Serializable
data class HomeItemsError(
    val title: String,
    val message: String
)
