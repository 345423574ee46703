/*
 * Holds a card's expiry month and year as strings and writes them to a Parcel, month first,
 * without a class name header.
 */
package app.card

import android.os.Parcel
import android.os.Parcelable

data class ExpiryDate(val month: String, val year: String):Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(month)
        writeString(year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpiryDate> = object : Parcelable.Creator<ExpiryDate> {
            // Reads month then year, matching the write order; a null in either throws.
            override fun createFromParcel(source: Parcel): ExpiryDate = ExpiryDate(
                    source.readString()!!,
                    source.readString()!!)
            override fun newArray(size: Int): Array<ExpiryDate?> = arrayOfNulls(size)
        }
    }
}
