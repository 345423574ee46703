/*
 * Parcelable location record that writes its id, title and hidden flag by hand. AddressUiModel
 * calls writeToParcel and createFromParcel directly for its city and area, so changing the order
 * or number of fields here also changes that model's parcel layout.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

data class LocationUiModel(val id: Int, val title: String, val hidden: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(title)
            writeInt(if (hidden) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocationUiModel> {
        /**
         * A null title throws at the non-null assertion.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            LocationUiModel(
                readInt(),
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LocationUiModel>(size)
    }
}
