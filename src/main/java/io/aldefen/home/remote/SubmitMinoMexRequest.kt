/*
 * Request body holding one phone number, serialized under the key phone_number.
 */
package io.aldefen.home.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitMinoMexRequest(@SerialName("phone_number")val phoneNumber :String)
