/*
 * Holds one referred friend for display and makes it Parcelable by hand. writeToParcel and
 * createFromParcel must use the same field order: five strings, then the reward as a nested
 * Parcelable.
 */
package referral

import android.os.Parcel
import android.os.Parcelable
import io.aldefen.monetary_value.MonetaryValue

data class ReferredFriend(
    val id: String,
    val name: String,
    val initials: String,
    val username: String,
    val photoUrl: String?,
    val reward: MonetaryValue
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(initials)
        parcel.writeString(username)
        // photoUrl may be null, and writeString records that, so the matching readString returns
        // null.
        parcel.writeString(photoUrl)
        parcel.writeParcelable(reward, flags)
    }

    companion object CREATOR : Parcelable.Creator<ReferredFriend> {
        override fun createFromParcel(parcel: Parcel): ReferredFriend {
            // The !! reads expect the four non-null strings and the reward as written by
            // writeToParcel, and a null there throws.
            return ReferredFriend(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                initials = parcel.readString()!!,
                username = parcel.readString()!!,
                photoUrl = parcel.readString(),
                reward = parcel.readParcelable(ReferredFriend::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ReferredFriend?> {
            return arrayOfNulls(size)
        }
    }
}
