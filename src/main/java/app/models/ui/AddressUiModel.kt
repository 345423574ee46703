/*
 * Parcelable address model that formats itself as two display lines and writes its fields by hand,
 * embedding two LocationUiModel records. createFromParcel must read fields in exactly the order
 * that writeToParcel writes them.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

data class AddressUiModel(
    val country: String,
    val city: LocationUiModel,
    val area: LocationUiModel,
    val fullAddress: String,
    val street: String?,
    val isPrimary: Boolean,
) : Parcelable {

    /**
     * Only "EG" is mapped to a name; any other code is shown as is.
     */
    private val countryName
        get() = when (country) {
            "EG" -> "Egypt"
            else -> country
        }

    /**
     * A null street is left out of the first line.
     */
    override fun toString(): String = "${street?.let { "$it, " } ?: ""}$fullAddress\n" +
        "${area.title}, ${city.title}, $countryName"

    /**
     * Nested locations are written inline with no length or marker, so their layout becomes part
     * of this one. Street may be null here, and isPrimary is stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(country)
            city.writeToParcel(dest, flags)
            area.writeToParcel(dest, flags)
            writeString(fullAddress)
            writeString(street)
            writeInt(if (isPrimary) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressUiModel> {
        /**
         * readString()!! throws if country or fullAddress was written as null; street is read as
         * nullable.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            AddressUiModel(
                readString()!!,
                LocationUiModel.createFromParcel(source),
                LocationUiModel.createFromParcel(source),
                readString()!!,
                readString(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AddressUiModel>(size)
    }
}
