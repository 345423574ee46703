/*
 * Parcelable phone model that keeps the country code and number separately and joins them only for
 * display.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

data class PhoneUiModel(val countryCode: String, val phoneNumber: String) : Parcelable {

    /**
     * The parts are joined with no separator, so "+20" and "1001234567" give "+201001234567".
     */
    override fun toString(): String = "$countryCode$phoneNumber"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(countryCode)
            writeString(phoneNumber)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PhoneUiModel> {
        /**
         * Fields are read in write order, and either one being null throws at the assertion.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            PhoneUiModel(
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PhoneUiModel>(size)
    }
}
