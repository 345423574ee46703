/*
 * Groups referred friends into pending and completed lists and parcels both by hand. Each list is
 * written as its size followed by each friend's own fields, pending first, and createFromParcel
 * reads them back in that same order.
 */
package referral

import android.os.Parcel
import android.os.Parcelable

data class ReferredFriends(
    val pending: List<ReferredFriend>,
    val completed: List<ReferredFriend>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pending.size)
        // Friends are written inline through writeToParcel rather than writeParcelable, so no
        // class name is stored and the reader must call ReferredFriend.CREATOR directly.
        pending.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(completed.size)
        completed.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ReferredFriends> {
        override fun createFromParcel(parcel: Parcel): ReferredFriends {
            val pending = mutableListOf<ReferredFriend>()
            val pendingSize = parcel.readInt()
            repeat(pendingSize) {
                pending.add(ReferredFriend.CREATOR.createFromParcel(parcel))
            }
            val completed = mutableListOf<ReferredFriend>()
            val completedSize = parcel.readInt()
            repeat(completedSize) {
                completed.add(ReferredFriend.CREATOR.createFromParcel(parcel))
            }

            return ReferredFriends(pending, completed)
        }

        override fun newArray(size: Int): Array<ReferredFriends?> {
            return arrayOfNulls(size)
        }
    }
}
