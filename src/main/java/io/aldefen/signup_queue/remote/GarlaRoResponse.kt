/*
 * Decodes a JSON payload of ahead and behind counts plus a step, mapping snake_case keys through
 * SerialName.
 */
package io.aldefen.signup_queue.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GarlaRoResponse(

    @SerialName("ahead")
    val aheadCount: Int,

    @SerialName("behind")
    val behindCount: Int,
    
    @SerialName("rounded_step")
    val step: Int,
)
