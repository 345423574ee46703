/*
 * Parcelable email model that writes the address and the verification flag by hand, with the flag
 * stored as an int.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

data class EmailUiModel(val address: String, val isVerified: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(address)
            writeInt(if (isVerified) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EmailUiModel> {
        /**
         * Reads in write order; a null address throws at the non-null assertion, and any non-zero
         * int becomes true.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            EmailUiModel(
                readString()!!,
                readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<EmailUiModel>(size)
    }
}
