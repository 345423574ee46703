/*
 * Location record decoded from JSON and also passable between Android components as a Parcelable.
 */
package io.aldefen.profile.data.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class LocationRaw(
    val id: Int,
    val name: String,
    val hidden: Boolean
) : Parcelable
