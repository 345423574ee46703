/*
 * Holds a user's profile for display and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel and CREATOR.createFromParcel must stay in lockstep, writing
 * and reading fields in the same order. The nullable nested address and email are each preceded by
 * an int presence flag, 0 for absent and 1 for present. The phone model is written inline with no
 * flag because it is never null.
 */
package app.models.ui

import android.os.Parcel
import android.os.Parcelable

data class ProfileUiModel(
    val id: String,
    val firstName: String,
    val lastName: String,
    val name: String,
    val initials: String,
    val username: String,
    val imageUrl: String?,
    val phone: PhoneUiModel,
    val billingAddress: AddressUiModel?,
    val email: EmailUiModel?,
    val isUsernameUpdatable: Boolean,
    val cardHolderName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(name)
        parcel.writeString(initials)
        parcel.writeString(username)
        parcel.writeString(imageUrl)
        phone.writeToParcel(parcel, flags)
        // For null only the 0 flag is written, so the reader reads no nested bytes after it; email
        // follows the same scheme.
        if (billingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billingAddress.writeToParcel(parcel, flags)
        }
        if (email == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            email.writeToParcel(parcel, flags)
        }
        // Booleans travel as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isUsernameUpdatable) 1 else 0)
        parcel.writeString(cardHolderName)
    }

    companion object CREATOR : Parcelable.Creator<ProfileUiModel> {
        /**
         * Non-null String fields are force-unwrapped, so a parcel holding null in one of them
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ProfileUiModel {
            return ProfileUiModel(
                id = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                name = parcel.readString()!!,
                initials = parcel.readString()!!,
                username = parcel.readString()!!,
                imageUrl = parcel.readString(),
                phone = PhoneUiModel.CREATOR.createFromParcel(parcel),
                billingAddress = if (parcel.readInt() == 0) null else AddressUiModel.CREATOR.createFromParcel(parcel),
                email = if (parcel.readInt() == 0) null else EmailUiModel.CREATOR.createFromParcel(parcel),
                isUsernameUpdatable = parcel.readInt() != 0,
                cardHolderName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
