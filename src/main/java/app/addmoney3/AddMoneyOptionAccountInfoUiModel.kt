/*
 * Holds one account detail row for the add-money screen, a string resource id for its label plus
 * the literal value, and flattens it into a Parcel so it can travel in a Bundle or Intent.
 */
package app.addmoney3

import android.os.Parcel
import android.os.Parcelable

data class AddMoneyOptionAccountInfoUiModel(
    val title: Int,
    val value: String
) : Parcelable {

    /**
     * The title int goes in first and the value string second; createFromParcel reads them back in
     * the same order, so any new field must be added at the same position in both methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(title)
        out.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddMoneyOptionAccountInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): AddMoneyOptionAccountInfoUiModel {
            // The non-null assertion holds because writeToParcel always writes the non-null value
            // property; a Parcel written some other way would throw here.
            return AddMoneyOptionAccountInfoUiModel(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddMoneyOptionAccountInfoUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
