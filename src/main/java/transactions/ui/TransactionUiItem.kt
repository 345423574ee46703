/*
 * Models the rows of the transaction list. A DateItem is a day header with a total and a
 * completion flag, and a PaymentItem is a single transaction; both are keyed by the id the base
 * class exposes. PaymentItem and its nested TransactionDate implement Parcelable by hand, so each
 * writeToParcel and the matching CREATOR must handle fields in exactly the same order. PaymentType
 * and SpendingCategory are stored by enum name and restored with valueOf.
 */
package transactions.ui

import android.os.Parcel
import android.os.Parcelable
import app.category.SpendingCategory
import app.label.LogoSource
import app.label.TitleSource
import io.aldefen.monetary_value.MonetaryValue
import org.joda.time.DateTime

/**
 * Each data class overrides id as a constructor property, which makes it part of equals and
 * hashCode.
 */
sealed class TransactionUiItem(open val id: String) {

    data class DateItem(
        override val id: String,
        val date: String,
        val money: MonetaryValue,
        val isCompleted: Boolean
    ) : TransactionUiItem(id)

    data class PaymentItem(
        override val id: String,
        val displayTitle: TitleSource,
        val displayImage: LogoSource,
        val date: TransactionDate,
        val money: MonetaryValue,
        val type: PaymentType,
        val category: SpendingCategory,
        val note: String?,
        val statementDescriptor: String?
    ) : TransactionUiItem(id), Parcelable {

        /**
         * This write order is the parcel layout; createFromParcel reads fields back in the same
         * sequence, so any change must be made in both places.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(id)
                writeParcelable(displayTitle, flags)
                writeParcelable(displayImage, flags)
                // The date is written inline through its own writeToParcel, not writeParcelable,
                // so no class name precedes it and the reader calls TransactionDate.CREATOR
                // directly.
                date.writeToParcel(this, flags)
                writeParcelable(money, flags)
                // Enums go by name, and valueOf throws IllegalArgumentException for a name the
                // enum does not contain.
                writeString(type.name)
                writeString(category.name)
                // note and statementDescriptor may be null; writeString accepts null and
                // readString returns it.
                writeString(note)
                writeString(statementDescriptor)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PaymentItem> {
                override fun createFromParcel(parcel: Parcel): PaymentItem {
                    return PaymentItem(
                        parcel.readString()!!,
                        parcel.readParcelable<TitleSource>(PaymentItem::class.java.classLoader)!!,
                        parcel.readParcelable<LogoSource>(PaymentItem::class.java.classLoader)!!,
                        TransactionDate.CREATOR.createFromParcel(parcel),
                        parcel.readParcelable<MonetaryValue>(PaymentItem::class.java.classLoader)!!,
                        PaymentType.valueOf(parcel.readString()!!),
                        SpendingCategory.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PaymentItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Keeps the parsed DateTime for the click model alongside the display string the row shows.
     */
    data class TransactionDate(
        val rawDate: DateTime,
        val formattedDate: String
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // DateTime goes through Java serialization and is cast back when read.
                writeSerializable(rawDate)
                writeString(formattedDate)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // The string form uses the short "Date" label
        override fun toString(): String {
            return "Date(rawDate=$rawDate, formattedDate=$formattedDate)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TransactionDate> {
                override fun createFromParcel(parcel: Parcel): TransactionDate {
                    return TransactionDate(
                        parcel.readSerializable() as DateTime,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<TransactionDate?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    enum class PaymentType {
        PURCHASE, P2P_TRANSFER, CASH_WITHDRAWAL, BANK_TRANSFER, REFUND, ZALTEVEX_TRANSFER, ALDEFEN_REWARD,
        INSTAPAY_TRANSFER
    }
}
