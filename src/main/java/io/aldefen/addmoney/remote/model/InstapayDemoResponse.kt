/*
 * Serializable response body holding one url that may be null.
 */
package io.aldefen.addmoney.remote.model

import kotlinx.serialization.Serializable

@Serializable
class InstapayDemoResponse(
    val url: String?,
)
