/*
 * Wraps a referral's state and parcels it as the enum constant's name string.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

data class ReferralUiModel(
    val state: ReferralState
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class ReferralState {
        PENDING,
        APPLIED,
        EXPIRED,
        UNSPECIFIED
    }

    companion object CREATOR : Parcelable.Creator<ReferralUiModel> {
        override fun createFromParcel(parcel: Parcel): ReferralUiModel {
            // valueOf throws IllegalArgumentException for a name that isn't one of the four
            // constants, so renaming a constant breaks parcels written under the old name.
            return ReferralUiModel(ReferralState.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ReferralUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
