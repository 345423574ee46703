/*
 * Carries a KYC session together with the front and back document file URIs across a Parcel.
 * writeToParcel and KycDocumentsCreator must keep the same field order: the session first, then
 * the front URI, then the back URI.
 */
package io.aldefen.cards.order_card.confirm

import android.os.Parcel
import android.os.Parcelable
import io.aldefen.cards.order_card.kyc.remote.KycSession

data class KycDocuments(
    val kycSession: KycSession,
    val frontSideFileUri: String,
    val backSideFileUri: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        kycSession.writeToParcel(dest, flags)
        dest.writeString(frontSideFileUri)
        dest.writeString(backSideFileUri)
    }

    class KycDocumentsCreator : Parcelable.Creator<KycDocuments> {
        override fun createFromParcel(parcel: Parcel): KycDocuments {
            // Reads the fields in the order writeToParcel wrote them. The !! holds because both
            // URIs are non-null Strings when they are written.
            return KycDocuments(
                KycSession.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<KycDocuments?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KycDocuments> = KycDocumentsCreator()
    }
}
