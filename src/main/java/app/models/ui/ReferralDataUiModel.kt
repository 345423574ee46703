/*
 * Holds referral text and a reward amount for the UI and parcels them. The four strings are
 * written first, in order, and the reward follows as a nested Parcelable.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

import io.aldefen.monetary_value.MonetaryValue

data class ReferralDataUiModel(
    val code: String,
    val title: String,
    val description: String,
    val invitation: String,
    val reward: MonetaryValue
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(invitation)
        parcel.writeParcelable(reward, flags)
    }

    companion object CREATOR : Parcelable.Creator<ReferralDataUiModel> {
        override fun createFromParcel(parcel: Parcel): ReferralDataUiModel {
            // The reward is read with this class's class loader, and a null result throws. The
            // reads must follow the write order exactly: code, title, description, invitation,
            // then reward.
            return ReferralDataUiModel(
                code = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                invitation = parcel.readString()!!,
                reward = parcel.readParcelable(ReferralDataUiModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ReferralDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
