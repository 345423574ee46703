/*
 * Carries a year, month and day as plain integers that kotlinx.serialization can serialize and
 * that can pass through Android Parcels, where CREATOR rebuilds it.
 */
package io.aldefen.cards.common.remote.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Date(val year: Int, val month: Int, val day: Int): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(year)
        out.writeInt(month)
        out.writeInt(day)
    }

    class DateCreator: Parcelable.Creator<Date>{
        override fun createFromParcel(parcel: Parcel): Date {
            // Kotlin evaluates these arguments left to right, so the reads must stay in the year,
            // month, day order that writeToParcel writes.
            return Date(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Date?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR = DateCreator()

    }
}
