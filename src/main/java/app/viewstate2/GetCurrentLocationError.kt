/*
 * Parcelable holder for an optional Throwable that describes a location failure. writeToParcel
 * writes it as a Serializable and CREATOR reads that single value back, so a null error
 * round-trips as null.
 */
package app.viewstate2

import android.os.Parcel
import android.os.Parcelable

data class GetCurrentLocationError(val error: Throwable?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCurrentLocationError> {

        override fun createFromParcel(source: Parcel): GetCurrentLocationError {
            return GetCurrentLocationError(error = source.readSerializable() as Throwable?)
        }

        override fun newArray(size: Int): Array<GetCurrentLocationError?> {
            return arrayOfNulls(size)
        }
    }
}
