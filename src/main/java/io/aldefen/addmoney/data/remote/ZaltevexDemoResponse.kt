/*
 * Holds an optional url that defaults to null when the serialized data omits it.
 */
package io.aldefen.addmoney.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ZaltevexDemoResponse(
    val url: String? = null,
)
