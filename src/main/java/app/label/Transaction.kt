/*
 * Models a spending-list transaction at three levels: a bare id, the full details and a list-row
 * model. Each Parcelable type's writeToParcel and its CREATOR.createFromParcel must use the same
 * field order, because a Parcel is read by position and carries no field names. TransactionDetails
 * nests other Parcelables (title, logos, amounts, reaction state) through writeParcelable, so each
 * nested value picks its own CREATOR when read back. TransactionUiModel is a plain data class with
 * no Parcel support.
 */
package app.label

import android.os.Parcel
import android.os.Parcelable
import app.category.SpendingCategory
import io.aldefen.monetary_value.MonetaryValue
import org.joda.time.DateTime

/**
 * Every case shares id. Because the interface is sealed, a when over Transaction can cover
 * TransactionId, TransactionDetails and TransactionUiModel without an else branch.
 */
internal sealed interface Transaction : Parcelable {

    val id: String

    data class TransactionId(override val id: String) : Transaction, Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<TransactionId> = object : Parcelable.Creator<TransactionId> {
                // The !! means a null written here would throw on read. That cannot happen while
                // id stays a non-null String.
                override fun createFromParcel(parcel: Parcel) = TransactionId(parcel.readString()!!)
                override fun newArray(size: Int): Array<TransactionId?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The defaulted fields only apply when the class is built in code. On the Parcel path,
     * createFromParcel passes every argument explicitly, so each field round-trips its written
     * value.
     */
    data class TransactionDetails(
        override val id: String,
        val title: TitleSource,
        val titleEndIcon: Int?,
        val subtitle: String? = null,
        val logo: LogoSource,
        val logoPlaceHolder: LogoSource? = null,
        val titleInitials: String,
        val transactionStateIcon: Int?,
        val showIconProgressBar: Boolean = false,
        val amount: MonetaryValue,
        val amountColor: Int,
        val amountPaint: Int?,
        val category: SpendingCategory,
        val transactionDate: DateTime,
        val note: String? = null,
        val peerName: String? = null,
        val shouldHideCategory: Boolean = false,
        val pelroTixState: String?,
        val pelroTixStateColor: Int?,
        val declineReason: String? = null,
        val totalRewards: MonetaryValue?,
        val totalFees: MonetaryValue?,
        val statementDescriptor: String?,
        val gifId: String? = null,
        val canBeSplit: Boolean = false,
        val reactionState: ReactionState = ReactionState.NoReaction
    ) : Transaction, Parcelable {

        // Nullable ints are written as a presence flag followed by the value.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // This write order is the wire format. Adding or moving a field means changing
            // writeToParcel and createFromParcel at the same position, or every later read takes
            // the wrong bytes.
            out.writeString(id)
            out.writeParcelable(title, flags)
            // For example, titleEndIcon = 5 writes 1 then 5, while null writes only 0. The
            // reader's flag check therefore decides whether to consume a second int, which keeps
            // the following fields aligned.
            if (titleEndIcon == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(titleEndIcon)
            }
            out.writeString(subtitle)
            out.writeParcelable(logo, flags)
            // logoPlaceHolder may be null. writeParcelable then writes a null marker that
            // readParcelable turns back into null. By contrast, logo, amount, title and
            // reactionState are read with !!, so they must be non-null.
            out.writeParcelable(logoPlaceHolder, flags)
            out.writeString(titleInitials)
            if (transactionStateIcon == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(transactionStateIcon)
            }
            // Booleans go out as 1 or 0 and come back as readInt() != 0.
            out.writeInt(if (showIconProgressBar) 1 else 0)
            out.writeParcelable(amount, flags)
            out.writeInt(amountColor)
            if (amountPaint == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(amountPaint)
            }
            // The category travels as its name and is rebuilt with valueOf. A name with no
            // matching constant on the reading side makes valueOf throw instead of returning a
            // value.
            out.writeString(category.name)
            // The DateTime goes through Java serialization, and the read side casts the result
            // back to DateTime.
            out.writeSerializable(transactionDate)
            out.writeString(note)
            out.writeString(peerName)
            out.writeInt(if (shouldHideCategory) 1 else 0)
            out.writeString(pelroTixState)
            if (pelroTixStateColor == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(pelroTixStateColor)
            }
            out.writeString(declineReason)
            out.writeParcelable(totalRewards, flags)
            out.writeParcelable(totalFees, flags)
            out.writeString(statementDescriptor)
            out.writeString(gifId)
            out.writeInt(if (canBeSplit) 1 else 0)
            out.writeParcelable(reactionState, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<TransactionDetails> = object : Parcelable.Creator<TransactionDetails> {
                // Kotlin evaluates call arguments in the order they are written, even when they
                // are named. So the order of this argument list is the read order, and it must
                // mirror writeToParcel line for line. The constructor's parameter order plays no
                // part.
                override fun createFromParcel(parcel: Parcel) = TransactionDetails(
                    id = parcel.readString()!!,
                    title = parcel.readParcelable(TransactionDetails::class.java.classLoader)!!,
                    titleEndIcon = if (parcel.readInt() == 0) null else parcel.readInt(),
                    subtitle = parcel.readString(),
                    logo = parcel.readParcelable(TransactionDetails::class.java.classLoader)!!,
                    logoPlaceHolder = parcel.readParcelable(TransactionDetails::class.java.classLoader),
                    titleInitials = parcel.readString()!!,
                    transactionStateIcon = if (parcel.readInt() == 0) null else parcel.readInt(),
                    showIconProgressBar = parcel.readInt() != 0,
                    amount = parcel.readParcelable(TransactionDetails::class.java.classLoader)!!,
                    amountColor = parcel.readInt(),
                    amountPaint = if (parcel.readInt() == 0) null else parcel.readInt(),
                    category = SpendingCategory.valueOf(parcel.readString()!!),
                    transactionDate = parcel.readSerializable() as DateTime,
                    note = parcel.readString(),
                    peerName = parcel.readString(),
                    shouldHideCategory = parcel.readInt() != 0,
                    pelroTixState = parcel.readString(),
                    pelroTixStateColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                    declineReason = parcel.readString(),
                    totalRewards = parcel.readParcelable(TransactionDetails::class.java.classLoader),
                    totalFees = parcel.readParcelable(TransactionDetails::class.java.classLoader),
                    statementDescriptor = parcel.readString(),
                    gifId = parcel.readString(),
                    canBeSplit = parcel.readInt() != 0,
                    reactionState = parcel.readParcelable(TransactionDetails::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<TransactionDetails?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A transaction has one of three reaction states: none, a reaction made on a P2P transfer, or
     * a received reaction. Each state is written through writeParcelable, so its class name
     * selects the matching CREATOR on read.
     */
    sealed interface ReactionState : Parcelable {
        object NoReaction : ReactionState {
            /**
             * NoReaction has no fields, but it still writes a single int so that its parcel body
             * is not empty.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(if (true) 1 else 0)
            }

            override fun describeContents(): Int = 0

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<NoReaction> = object : Parcelable.Creator<NoReaction> {
                // The int written by writeToParcel is read and dropped. also returns the shared
                // NoReaction object, so reading never creates a new instance.
                override fun createFromParcel(parcel: Parcel) = NoReaction.also { parcel.readInt() }
                override fun newArray(size: Int): Array<NoReaction?> = arrayOfNulls(size)
            }
        }

        /**
         * p2PTransferId is forced non-null on read, while emojiUnicode may be written and read as
         * null.
         */
        data class ReactOnP2P(val p2PTransferId: String, val emojiUnicode: String?) : ReactionState {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(p2PTransferId)
                out.writeString(emojiUnicode)
            }

            override fun describeContents(): Int = 0

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<ReactOnP2P> = object : Parcelable.Creator<ReactOnP2P> {
                    override fun createFromParcel(parcel: Parcel) =
                        ReactOnP2P(
                            p2PTransferId = parcel.readString()!!,
                            emojiUnicode = parcel.readString()
                        )

                    override fun newArray(size: Int): Array<ReactOnP2P?> = arrayOfNulls(size)
                }
            }
        }

        data class ReceivedReaction(val reactionUniCode: String) : ReactionState {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(reactionUniCode)
            }

            override fun describeContents(): Int = 0

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<ReceivedReaction> = object : Parcelable.Creator<ReceivedReaction> {
                    // reactionUniCode is forced non-null with !!, so this state always carries a
                    // reaction string after reading.
                    override fun createFromParcel(parcel: Parcel) =
                        ReceivedReaction(reactionUniCode = parcel.readString()!!)

                    override fun newArray(size: Int): Array<ReceivedReaction?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A row of a spending list as the row shows it; the fields the list has no data for are null.
     * Details open from its id.
     */
    data class TransactionUiModel(
        val id: String,
        val title: TitleSource,
        val initials: String,
        val logo: LogoSource,
        val category: SpendingCategory,
        val date: DateTime,
        val amount: MonetaryValue,
        val amountColor: Int,
        val note: String?,
        val statementDescriptor: String?,
        val subtitle: String?,
        val merchantName: String?,
        val originalAmount: MonetaryValue?,
        val cardId: String?,
        val location: String?,
        val reference: String?,
        val receiptUrl: String?
    )
}
