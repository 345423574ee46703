/*
 * Represents one bank decoded from JSON, mapping the key full_name to fullName, and copies it
 * through an Android Parcel by hand. writeToParcel and BankCreator must use the same order: three
 * strings, a URL count, the URLs, then the description.
 */
package io.aldefen.addmoney.remote.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Bank(val abbreviation: String,
                @SerialName("full_name") val fullName: String,
                val logo: String,
                val urls: List<BankDemoUrl>,
                val description: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bank> = BankCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(abbreviation)
        out.writeString(fullName)
        out.writeString(logo)
        // The count lets the creator rebuild the list; two URLs write 2, then four strings.
        out.writeInt(urls.size)
        urls.forEach { it.writeToParcel(out, flags) }
        out.writeString(description)
    }

    class BankCreator : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return Bank(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    MutableList(parcel.readInt()) { BankDemoUrl.CREATOR.createFromParcel(parcel) },
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }
}
