/*
 * Holds a profile decoded by kotlinx.serialization, mapping snake_case keys such as mobile and
 * image_url onto Kotlin properties.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only image URL, email and card holder name may be missing, defaulting to null.
 */
@Serializable
data class ProfileRaw(
    val id: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    val username: String,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("mobile") val phone: Phone,
    val billing: Billing,
    val email: Email? = null,
    @SerialName("username_updateable") val isUsernameUpdatable: Boolean,
    @SerialName("card_holder_name") val cardHolderName: String? = null,
)
