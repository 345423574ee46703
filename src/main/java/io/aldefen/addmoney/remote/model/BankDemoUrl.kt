/*
 * Holds a titled demo link decoded from JSON and writes it to a Parcel as two strings, which
 * BankDemoUrlCreator reads back in the same order.
 */
package io.aldefen.addmoney.remote.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BankDemoUrl(val title: String, val url: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No length or marker is written, so Bank's list reading relies on exactly these two strings
     * per entry.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(url)
    }

    class BankDemoUrlCreator : Parcelable.Creator<BankDemoUrl> {
        override fun createFromParcel(parcel: Parcel): BankDemoUrl {
            return BankDemoUrl(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BankDemoUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankDemoUrl> = BankDemoUrlCreator()
    }
}
