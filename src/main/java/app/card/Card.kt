/*
 * Models a payment card in one of three states, each able to flatten itself into an Android Parcel
 * and be rebuilt from one. Each subclass writes its fields in a fixed order, and its CREATOR reads
 * them back in exactly that order, so the two must be changed together. Active and locked cards
 * share the same field layout. The expiry date is written inline by ExpiryDate's own writer and
 * read back through ExpiryDate.CREATOR. A zero-profile card carries only its id.
 */
package app.card

import android.os.Parcel
import android.os.Parcelable

/**
 * No type tag is written, so a parcel must be read back by the same subclass's CREATOR that
 * matches its writer.
 */
sealed class Card(open val id: String) : Parcelable {

    data class ActiveCard(
            override val id: String,
            val expiryDate: ExpiryDate,
            val lastFourDigits: String,
            val isPaymentAbroadEnabled: Boolean,
            val isPaymentOnlineEnabled: Boolean,
            val isCashWithdrawalsEnabled: Boolean,
            val isContactlessPaymentEnabled: Boolean,
            val cardHolderName: String?
    ) : Card(id) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            // The expiry date is written inline, without a class name header
            expiryDate.writeToParcel(this, flags)
            writeString(lastFourDigits)
            // Each flag becomes 1 or 0; the reader treats any nonzero int as true, so true writes
            // 1 and reads back true.
            writeInt((if (isPaymentAbroadEnabled) 1 else 0))
            writeInt((if (isPaymentOnlineEnabled) 1 else 0))
            writeInt((if (isCashWithdrawalsEnabled) 1 else 0))
            writeInt((if (isContactlessPaymentEnabled) 1 else 0))
            // The holder name may be null; Parcel.writeString accepts null and readString returns
            // it.
            writeString(cardHolderName)
            // Makes the with block evaluate to Unit, matching the return type of writeToParcel.
            Unit
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card.ActiveCard> = object : Parcelable.Creator<Card.ActiveCard> {
                // Reads id, then month and year via ExpiryDate, then digits, four flags and holder
                // name; a null id or digits throws on the !! assertion.
                override fun createFromParcel(source: Parcel): Card.ActiveCard = Card.ActiveCard(
                        source.readString()!!, ExpiryDate.CREATOR.createFromParcel(source),
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readString())
                // Returns an array of the requested size filled with nulls.
                override fun newArray(size: Int): Array<Card.ActiveCard?> = arrayOfNulls(size)
            }
        }

    }

    data class LockedCard(
            override val id: String,
            val expiryDate: ExpiryDate,
            val lastFourDigits: String,
            val isPaymentAbroadEnabled: Boolean,
            val isPaymentOnlineEnabled: Boolean,
            val isCashWithdrawalsEnabled: Boolean,
            val isContactlessPaymentEnabled: Boolean,
            val cardHolderName: String?
    ) : Card(id) {

        override fun describeContents() = 0

        /**
         * Writes the same bytes as ActiveCard for equal fields, so only the CREATOR chosen tells
         * the two apart.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            // The expiry date is written inline, without a class name header
            expiryDate.writeToParcel(this, flags)
            writeString(lastFourDigits)
            writeInt((if (isPaymentAbroadEnabled) 1 else 0))
            writeInt((if (isPaymentOnlineEnabled) 1 else 0))
            writeInt((if (isCashWithdrawalsEnabled) 1 else 0))
            writeInt((if (isContactlessPaymentEnabled) 1 else 0))
            writeString(cardHolderName)
            Unit
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card.LockedCard> = object : Parcelable.Creator<Card.LockedCard> {
                override fun createFromParcel(source: Parcel): Card.LockedCard = Card.LockedCard(
                        source.readString()!!, ExpiryDate.CREATOR.createFromParcel(source),
                        source.readString()!!,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readString())
                override fun newArray(size: Int): Array<Card.LockedCard?> = arrayOfNulls(size)
            }
        }

    }

    data class ZeroProfileCard(override val id: String) : Card(id) {

        override fun describeContents() = 0

        /**
         * Only the id is written, so the parcel holds one string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card.ZeroProfileCard> = object : Parcelable.Creator<Card.ZeroProfileCard> {
                // A null id in the parcel throws on the !! assertion.
                override fun createFromParcel(source: Parcel): Card.ZeroProfileCard = Card.ZeroProfileCard(source.readString()!!)
                override fun newArray(size: Int): Array<Card.ZeroProfileCard?> = arrayOfNulls(size)
            }
        }

    }

}
