/*
 * Holds a KYC session with the captured ID document's images, numbers and dates. It is made
 * Parcelable by hand so it can pass between Android components.
 */
package app.kyc3

import android.os.Parcel
import android.os.Parcelable
import io.aldefen.cards.common.remote.model.Date
import io.aldefen.cards.order_card.kyc.remote.KycSession

data class ReviewDocumentState(
    val kycSession: KycSession,
    val frontSideImageUri: String,
    val backSideImageUri: String,
    val personalIdNumber: String,
    val documentNumber: String?,
    val expiryDate: Date,
    val issueDate: Date,
) : Parcelable {
    /**
     * Fields are written in the order createFromParcel reads them. Changing one side without the
     * other shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        kycSession.writeToParcel(parcel, flags)
        parcel.writeString(frontSideImageUri)
        parcel.writeString(backSideImageUri)
        parcel.writeString(personalIdNumber)
        // documentNumber may be null. It is read back without the non-null assertion used for the
        // other strings.
        parcel.writeString(documentNumber)
        expiryDate.writeToParcel(parcel, flags)
        issueDate.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReviewDocumentState> {
        override fun createFromParcel(parcel: Parcel): ReviewDocumentState =
            ReviewDocumentState(
                KycSession.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                Date.CREATOR.createFromParcel(parcel),
                Date.CREATOR.createFromParcel(parcel),
            )


        /**
         * Supplies empty slots for parcelable array reads.
         */
        override fun newArray(size: Int): Array<ReviewDocumentState?> = arrayOfNulls(size)
    }
}
