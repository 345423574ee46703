/*
 * Carries one transfer row's data between activities as a Parcelable and serves as the adapter's
 * item type. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * id, amount, an expiry flag with optional value, then name. The nullable day count has no direct
 * Parcel encoding, so a leading int marks whether a value follows. equals and hashCode compare all
 * four fields, which is what the adapter's diffing relies on.
 */
package io.aldefen.payments.braleRio.ui

import android.os.Parcel
import android.os.Parcelable
import io.aldefen.monetary_value.MonetaryValue

class BraleRioUiItem(
    val transferId: String,
    val amount: MonetaryValue,
    val daysUntilExpiry: Int?,
    val peerPrimaryDisplayName: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transferId)
        parcel.writeParcelable(amount, flags)
        // Writes 1 and then the value when present, or a single 0 when null; for 5 the parcel gets
        // 1, 5 and for null just 0.
        if(daysUntilExpiry != null) {
            parcel.writeInt(1)
            parcel.writeInt(daysUntilExpiry)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(peerPrimaryDisplayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BraleRioUiItem) return false

        if (transferId != other.transferId) return false
        if (amount != other.amount) return false
        if (daysUntilExpiry != other.daysUntilExpiry) return false
        if (peerPrimaryDisplayName != other.peerPrimaryDisplayName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transferId.hashCode()
        result = 31 * result + amount.hashCode()
        // A null count hashes like 0, which keeps equal objects at equal hashes; equals still
        // tells null and 0 apart.
        result = 31 * result + (daysUntilExpiry ?: 0)
        result = 31 * result + peerPrimaryDisplayName.hashCode()
        return result
    }

    override fun toString(): String {
        return "BraleRioUiItem(transferId=$transferId, amount=$amount, daysUntilExpiry=$daysUntilExpiry, peerPrimaryDisplayName=$peerPrimaryDisplayName)"
    }

    companion object CREATOR : Parcelable.Creator<BraleRioUiItem> {
        override fun createFromParcel(parcel: Parcel): BraleRioUiItem {
            return BraleRioUiItem(
                parcel.readString()!!,
                parcel.readParcelable<MonetaryValue>(BraleRioUiItem::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BraleRioUiItem?> {
            return arrayOfNulls(size)
        }
    }

}
