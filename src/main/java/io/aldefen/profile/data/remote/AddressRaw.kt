/*
 * Holds a decoded address that can be passed as a Parcelable, with snake_case JSON keys mapped to
 * properties, and formats itself as two display lines.
 */
package io.aldefen.profile.data.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AddressRaw(
    val country: String,
    val city: LocationRaw,
    val area: LocationRaw,
    @SerialName("building_number") val buildingNumber: String? = null,
    @SerialName("full_address") val fullAddress: String,
    val invalid: Boolean
) : Parcelable {

    /**
     * Only the code EG is turned into a name; any other country value is shown unchanged.
     */
    private fun displayCountry(): String {
        return if (country == "EG") return "Egypt" else country
    }

    /**
     * The second line reads area, city, country, for example Nasr City, Cairo, Egypt when country
     * is EG.
     */
    override fun toString(): String {
        return "${buildingNumber}, $fullAddress\n${area.name}, ${city.name}, ${displayCountry()}"
    }
}
