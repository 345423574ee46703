/*
 * Holds the rows a transaction feed can show as one sealed hierarchy, so a when over FeedItem can
 * be exhaustive. Most transaction rows implement Parcelable by hand. writeToParcel appends fields
 * in a fixed order, and the companion CREATOR reads them back in that same order, so the two
 * methods of each class form one contract. The nested Date is written inline by each item and read
 * back through Date.CREATOR directly. Enums travel as their names, and optional enums and Booleans
 * as int flags. FeedErrorItem, BankTransferItem, CashWithdrawalItem, DateItem and EmptyItem have
 * no Parcelable support.
 */
package app.feed.mapper

import android.os.Parcel
import android.os.Parcelable
import app.category.SpendingCategory
import app.contacts.model.Contact
import app.model.enums.RequestStatus
import io.aldefen.transactions_common.remote.DeclineReasonRaw as DeclineReason
import io.aldefen.transactions_common.remote.TransactionStateRaw as TransactionStatus
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transactions_common.remote.MerchantGroupRaw
import org.joda.time.DateTime

/**
 * feedItemId is open so each data subclass can redeclare it as a constructor property, which puts
 * it into that subclass's equals, hashCode and copy. The subclass also passes the same value up to
 * this constructor, so the base and override agree.
 */
sealed class FeedItem(open val feedItemId: String) {

    /**
     * Passes a fixed id, so all error items share FEED_ERROR_ITEM. Since the id is not a
     * constructor property here, two error items are equal exactly when title and message match.
     */
    data class FeedErrorItem(
        val title: String,
        val message: String
    ) : FeedItem(feedItemId = "FEED_ERROR_ITEM")

    /**
     * Pairs the raw instant with text already formatted for display; nothing here checks that
     * formattedDate matches rawDate. It is not a FeedItem. Items write it inline rather than
     * through writeParcelable, so no class name precedes its two fields, and it must be read back
     * with CREATOR directly instead of readParcelable.
     */
    data class Date(
        val rawDate: DateTime,
        val formattedDate: String
    ) : Parcelable {
        companion object {
            /**
             * JvmField exposes CREATOR as a static field on Date, which is where the Parcelable
             * mechanism looks for it. A plain companion property would only offer a getter. The
             * same holds for every CREATOR below.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Date> = object : Parcelable.Creator<Date> {
                override fun createFromParcel(source: Parcel): Date {
                    // rawDate is read first because writeToParcel writes it first. The cast relies
                    // on writeSerializable having stored a Joda DateTime; any other object here
                    // raises ClassCastException.
                    val date = source.readSerializable() as DateTime

                    return Date(
                        rawDate = date,
                        formattedDate = source.readString()!!
                    )
                }

                // Required by Parcelable.Creator for reading typed arrays; the slots start null
                // and the caller fills them.
                override fun newArray(size: Int): Array<Date?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Zero declares no special objects, such as file descriptors, in the flattened form; each
         * item below returns the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Stores the whole DateTime object through Java serialization, so the reader gets back
            // a DateTime object rather than only a millisecond count.
            parcel.writeSerializable(rawDate)
            parcel.writeString(formattedDate)
        }
    }

    /**
     * Full transaction row with display title and image, fees, rewards, a split flag and a foreign
     * amount. state and declineReason use the remote raw enums imported under the aliases
     * TransactionStatus and DeclineReason, so they are parceled by those raw enums' constant
     * names.
     */
    data class PurchaseItem(
        override val feedItemId: String,
        val transactionId: String,
        val displayTitle: String,
        val displayImageUrl: String?,
        val date: Date,
        val money: MonetaryValue,
        val category: SpendingCategory,
        val note: String?,
        val state: TransactionStatus,
        val declineReason: DeclineReason?,
        val totalFees: MonetaryValue?,
        val totalRewards: MonetaryValue?,
        val statementDescriptor: String?,
        val canBeSplit: Boolean,
        val fxAmount: MonetaryValue?
    ) : FeedItem(feedItemId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PurchaseItem> =
                object : Parcelable.Creator<PurchaseItem> {
                    override fun createFromParcel(parcel: Parcel): PurchaseItem {
                        // Each read consumes the next value in the parcel, so the argument order
                        // below is the read order. Kotlin evaluates named arguments in the order
                        // written at the call site, so this listing must match the write order
                        // exactly; naming the arguments does not protect against reordering them.
                        return PurchaseItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            displayTitle = parcel.readString()!!,
                            displayImageUrl = parcel.readString(),
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                PurchaseItem::class.java.classLoader
                            )!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            note = parcel.readString(),
                            state = TransactionStatus.valueOf(parcel.readString()!!),
                            declineReason =
                                if (parcel.readInt() == 0) {
                                    // A flag of 0 means no name was written, so nothing more is
                                    // read for this field and the next read is totalFees.
                                    null
                                } else {
                                    // valueOf throws IllegalArgumentException when the name is not
                                    // a constant of the current enum, for example after a constant
                                    // was renamed between writing and reading.
                                    DeclineReason.valueOf(parcel.readString()!!)
                                },
                            totalFees = parcel.readParcelable(
                                PurchaseItem::class.java.classLoader
                            ),
                            totalRewards = parcel.readParcelable(
                                PurchaseItem::class.java.classLoader
                            ),
                            statementDescriptor = parcel.readString(),
                            canBeSplit = parcel.readInt() != 0,
                            fxAmount = parcel.readParcelable(
                                PurchaseItem::class.java.classLoader
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<PurchaseItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This order is the wire layout read back by CREATOR.createFromParcel above. Other items
         * use their own order (ZaltevexTransferItem writes category before date), so layouts cannot
         * be copied between classes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(displayTitle)
            // writeString accepts null, and the matching readString returns null. Optional strings
            // therefore need no presence flag, unlike the optional enum below.
            parcel.writeString(displayImageUrl)
            // Date's own writeToParcel appends rawDate and then formattedDate straight into this
            // parcel, matching the Date.CREATOR.createFromParcel call on the read side.
            date.writeToParcel(parcel, flags)
            // writeParcelable stores the class name before the value, and readParcelable uses it
            // with the item's class loader to rebuild the MonetaryValue. money is non-null, and
            // the reader asserts that with !!.
            parcel.writeParcelable(money, flags)
            // The category travels as its constant name and is mapped back with valueOf. Renaming
            // a SpendingCategory constant makes parcels written under the old name unreadable.
            parcel.writeString(category.name)
            parcel.writeString(note)
            parcel.writeString(state.name)
            // A presence flag precedes the optional decline reason
            if (declineReason == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(declineReason.name)
            }
            // For a null value, writeParcelable records only a null marker and readParcelable
            // returns null, so the optional amounts need no separate flag.
            parcel.writeParcelable(totalFees, flags)
            parcel.writeParcelable(totalRewards, flags)
            parcel.writeString(statementDescriptor)
            // Booleans are encoded as 1 or 0; the reader treats any nonzero int as true.
            parcel.writeInt(if (canBeSplit) 1 else 0)
            parcel.writeParcelable(fxAmount, flags)
        }
    }

    /**
     * Compared with PurchaseItem it adds merchantGroup and drops the display title, image and
     * split flag. It does not implement Parcelable, so it cannot be put into a Parcel as one.
     */
    data class BankTransferItem(
        override val feedItemId: String,
        val transactionId: String,
        val category: SpendingCategory,
        val date: Date,
        val money: MonetaryValue,
        val note: String?,
        val state: TransactionStatus,
        val declineReason: DeclineReason?,
        val totalFees: MonetaryValue?,
        val totalRewards: MonetaryValue?,
        val statementDescriptor: String?,
        val merchantGroup: MerchantGroupRaw?,
        val fxAmount: MonetaryValue?
    ) : FeedItem(feedItemId)

    /**
     * Carries isVerifiedMerchant alongside the purchase-style fields, and like BankTransferItem it
     * is not Parcelable.
     */
    data class CashWithdrawalItem(
        override val feedItemId: String,
        val transactionId: String,
        val displayTitle: String,
        val displayImageUrl: String?,
        val category: SpendingCategory,
        val date: Date,
        val money: MonetaryValue,
        val note: String?,
        val state: TransactionStatus,
        val declineReason: DeclineReason?,
        val totalFees: MonetaryValue?,
        val totalRewards: MonetaryValue?,
        val statementDescriptor: String?,
        val canBeSplit: Boolean,
        val isVerifiedMerchant: Boolean,
        val fxAmount: MonetaryValue?
    ) : FeedItem(feedItemId)

    /**
     * Its parcel layout is PurchaseItem's minus canBeSplit: fields through statementDescriptor
     * match in order, then fxAmount follows directly. A PurchaseItem parcel still cannot be read
     * with this CREATOR, because the split flag's int would be taken as the start of fxAmount.
     */
    data class RefundItem(
        override val feedItemId: String,
        val transactionId: String,
        val displayTitle: String,
        val displayImageUrl: String?,
        val date: Date,
        val money: MonetaryValue,
        val category: SpendingCategory,
        val note: String?,
        val state: TransactionStatus,
        val declineReason: DeclineReason?,
        val totalFees: MonetaryValue?,
        val totalRewards: MonetaryValue?,
        val statementDescriptor: String?,
        val fxAmount: MonetaryValue?
    ) : FeedItem(feedItemId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RefundItem> =
                object : Parcelable.Creator<RefundItem> {
                    override fun createFromParcel(parcel: Parcel): RefundItem {
                        // Read order mirrors writeToParcel below, field for field. A field added
                        // to the constructor has to be added at the same position in both places.
                        return RefundItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            displayTitle = parcel.readString()!!,
                            displayImageUrl = parcel.readString(),
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                RefundItem::class.java.classLoader
                            )!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            note = parcel.readString(),
                            state = TransactionStatus.valueOf(parcel.readString()!!),
                            declineReason =
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    // Same flag-then-name scheme as PurchaseItem; an unknown name
                                    // throws here.
                                    DeclineReason.valueOf(parcel.readString()!!)
                                },
                            totalFees = parcel.readParcelable(
                                RefundItem::class.java.classLoader
                            ),
                            totalRewards = parcel.readParcelable(
                                RefundItem::class.java.classLoader
                            ),
                            statementDescriptor = parcel.readString(),
                            fxAmount = parcel.readParcelable(
                                RefundItem::class.java.classLoader
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<RefundItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Any change to this sequence must be made in CREATOR.createFromParcel at the same time,
        // or later reads shift onto the wrong values.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(displayTitle)
            parcel.writeString(displayImageUrl)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(category.name)
            parcel.writeString(note)
            parcel.writeString(state.name)
            if (declineReason == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(declineReason.name)
            }
            parcel.writeParcelable(totalFees, flags)
            parcel.writeParcelable(totalRewards, flags)
            parcel.writeString(statementDescriptor)
            // fxAmount follows statementDescriptor directly here because this class has no
            // canBeSplit.
            parcel.writeParcelable(fxAmount, flags)
        }
    }

    /**
     * A refund row tied to a Contact instead of a display title and image. It adds gifId and has
     * no fxAmount.
     */
    data class P2PRefundItem(
        override val feedItemId: String,
        val transactionId: String,
        val contact: Contact,
        val date: Date,
        val money: MonetaryValue,
        val category: SpendingCategory,
        val note: String?,
        val gifId: String?,
        val state: TransactionStatus,
        val declineReason: DeclineReason?,
        val totalFees: MonetaryValue?,
        val totalRewards: MonetaryValue?,
        val statementDescriptor: String?
    ) : FeedItem(feedItemId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<P2PRefundItem> =
                object : Parcelable.Creator<P2PRefundItem> {
                    override fun createFromParcel(parcel: Parcel): P2PRefundItem {
                        // contact is rebuilt as a Parcelable with this item's class loader and
                        // asserted non-null, as is money. gifId is read right after note, matching
                        // the write side.
                        return P2PRefundItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            contact = parcel.readParcelable<Contact>(
                                P2PRefundItem::class.java.classLoader
                            )!!,
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                P2PRefundItem::class.java.classLoader
                            )!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            note = parcel.readString(),
                            gifId = parcel.readString(),
                            state = TransactionStatus.valueOf(parcel.readString()!!),
                            declineReason =
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    DeclineReason.valueOf(parcel.readString()!!)
                                },
                            totalFees = parcel.readParcelable(
                                P2PRefundItem::class.java.classLoader
                            ),
                            totalRewards = parcel.readParcelable(
                                P2PRefundItem::class.java.classLoader
                            ),
                            statementDescriptor = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<P2PRefundItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            // Contact is written with its class name so readParcelable can rebuild it; this call
            // needs Contact to implement Parcelable.
            parcel.writeParcelable(contact, flags)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(category.name)
            parcel.writeString(note)
            // gifId sits between note and state in this layout. Moving it would make the reader
            // pass the gif id to TransactionStatus.valueOf.
            parcel.writeString(gifId)
            parcel.writeString(state.name)
            if (declineReason == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(declineReason.name)
            }
            parcel.writeParcelable(totalFees, flags)
            parcel.writeParcelable(totalRewards, flags)
            parcel.writeString(statementDescriptor)
        }
    }

    /**
     * Shares PurchaseItem's core fields but has no display title, image, split flag or fxAmount.
     */
    data class ZaltevexTransferItem(
        override val feedItemId: String,
        val transactionId: String,
        val category: SpendingCategory,
        val date: Date,
        val money: MonetaryValue,
        val note: String?,
        val state: TransactionStatus,
        val declineReason: DeclineReason?,
        val totalFees: MonetaryValue?,
        val totalRewards: MonetaryValue?,
        val statementDescriptor: String?
    ) : FeedItem(feedItemId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ZaltevexTransferItem> =
                object : Parcelable.Creator<ZaltevexTransferItem> {
                    override fun createFromParcel(parcel: Parcel): ZaltevexTransferItem {
                        // The third read is the category name and the fourth is the inline Date,
                        // the reverse of PurchaseItem. Reusing PurchaseItem's read order here
                        // would misread both values.
                        return ZaltevexTransferItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                ZaltevexTransferItem::class.java.classLoader
                            )!!,
                            note = parcel.readString(),
                            state = TransactionStatus.valueOf(parcel.readString()!!),
                            declineReason =
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    // Same flagged decline reason as the other transaction rows; a
                                    // flag of 0 skips this read.
                                    DeclineReason.valueOf(parcel.readString()!!)
                                },
                            totalFees = parcel.readParcelable(
                                ZaltevexTransferItem::class.java.classLoader
                            ),
                            totalRewards = parcel.readParcelable(
                                ZaltevexTransferItem::class.java.classLoader
                            ),
                            statementDescriptor = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<ZaltevexTransferItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order must mirror ZaltevexTransferItem.CREATOR, with category ahead of the inline Date.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(category.name)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(note)
            // state comes right after note, then the flagged reason and the three trailing
            // optional values.
            parcel.writeString(state.name)
            if (declineReason == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(declineReason.name)
            }
            parcel.writeParcelable(totalFees, flags)
            parcel.writeParcelable(totalRewards, flags)
            parcel.writeString(statementDescriptor)
        }
    }

    /**
     * Minimal row with no state, decline reason, fees or note. Its parcel holds the two ids, the
     * category name, the inline date, money and an optional description.
     */
    data class AldefenRewardItem(
        override val feedItemId: String,
        val transactionId: String,
        val category: SpendingCategory,
        val date: Date,
        val money: MonetaryValue,
        val rewardDescription: String?
    ) : FeedItem(feedItemId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AldefenRewardItem> =
                object : Parcelable.Creator<AldefenRewardItem> {
                    override fun createFromParcel(parcel: Parcel): AldefenRewardItem {
                        // rewardDescription is the only nullable value and is read last with
                        // readString, which gives null back for a null written by writeString.
                        return AldefenRewardItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                AldefenRewardItem::class.java.classLoader
                            )!!,
                            rewardDescription = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<AldefenRewardItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Six values in order: the two ids, the category name, the inline date, the money
         * Parcelable and the description.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(category.name)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(rewardDescription)
        }
    }

    /**
     * referenceNumber is non-null and read back with !!, while totalFees is the only optional
     * value. The row carries no state or decline reason.
     */
    data class IpnTransferItem(
        override val feedItemId: String,
        val transactionId: String,
        val referenceNumber: String,
        val date: Date,
        val money: MonetaryValue,
        val category: SpendingCategory,
        val totalFees: MonetaryValue?
    ) : FeedItem(feedItemId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Here category follows money, as in PurchaseItem, not directly after the ids as in
         * ZaltevexTransferItem.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(referenceNumber)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(category.name)
            parcel.writeParcelable(totalFees, flags)
        }

        /**
         * The companion is declared after writeToParcel. Where it sits inside the class does not
         * affect the static CREATOR field that JvmField exposes.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IpnTransferItem> =
                object : Parcelable.Creator<IpnTransferItem> {
                    override fun createFromParcel(parcel: Parcel): IpnTransferItem {
                        // Mirrors writeToParcel: referenceNumber is read third, between
                        // transactionId and the inline date.
                        return IpnTransferItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            referenceNumber = parcel.readString()!!,
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                IpnTransferItem::class.java.classLoader
                            )!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            totalFees = parcel.readParcelable(
                                IpnTransferItem::class.java.classLoader
                            )
                        )
                    }

                    override fun newArray(size: Int): Array<IpnTransferItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Minimal transaction row with ids, category, date, money, state and an optional decline
     * reason.
     */
    data class UnknownItem(
        override val feedItemId: String,
        val transactionId: String,
        val category: SpendingCategory,
        val date: Date,
        val money: MonetaryValue,
        val state: TransactionStatus,
        val declineReason: DeclineReason?
    ) : FeedItem(feedItemId), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: ids, category name, inline date, money, state, then the flagged decline reason.
         * Nothing follows the reason, so the reader stops after it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(category.name)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(state.name)
            if (declineReason == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(declineReason.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownItem> =
                object : Parcelable.Creator<UnknownItem> {
                    override fun createFromParcel(parcel: Parcel): UnknownItem {
                        return UnknownItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            category = SpendingCategory.valueOf(parcel.readString()!!),
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(
                                UnknownItem::class.java.classLoader
                            )!!,
                            state = TransactionStatus.valueOf(parcel.readString()!!),
                            declineReason =
                                if (parcel.readInt() == 0) {
                                    null
                                } else {
                                    // Read only when the preceding flag was nonzero; 0 leaves
                                    // declineReason null.
                                    DeclineReason.valueOf(parcel.readString()!!)
                                }
                        )
                    }

                    override fun newArray(size: Int): Array<UnknownItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Uses requestId instead of a transaction id, and RequestStatus for state instead of
     * TransactionStatus. canSendReminder is a nullable Boolean, so the parcel must encode three
     * cases.
     */
    data class P2PSentRequestItem(
        override val feedItemId: String,
        val requestId: String,
        val contact: Contact,
        val date: Date,
        val money: MonetaryValue,
        val note: String?,
        val state: RequestStatus,
        val gifId: String?,
        val canSendReminder: Boolean?
    ) : FeedItem(feedItemId), Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<P2PSentRequestItem> =
                object : Parcelable.Creator<P2PSentRequestItem> {
                    override fun createFromParcel(parcel: Parcel): P2PSentRequestItem {
                        // canSendReminder is read last. A first int of 0 yields null; otherwise a
                        // second int holds the value.
                        return P2PSentRequestItem(
                            feedItemId = parcel.readString()!!,
                            requestId = parcel.readString()!!,
                            contact = parcel.readParcelable<Contact>(P2PSentRequestItem::class.java.classLoader)!!,
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(P2PSentRequestItem::class.java.classLoader)!!,
                            note = parcel.readString(),
                            state = RequestStatus.valueOf(parcel.readString()!!),
                            gifId = parcel.readString(),
                            canSendReminder =
                                if (parcel.readInt() == 0) {
                                    // Only the single 0 flag was written for null, so no second
                                    // int is read.
                                    null
                                } else {
                                    // The second int is 1 for true and 0 for false. For example,
                                    // true is written as the pair 1, 1, false as 1, 0, and null as
                                    // the single int 0.
                                    parcel.readInt() != 0
                                }
                        )
                    }

                    override fun newArray(size: Int): Array<P2PSentRequestItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Because this one field has three encodings of different lengths, any reader must branch
         * on the flag exactly as createFromParcel does to stay aligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(requestId)
            parcel.writeParcelable(contact, flags)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(note)
            parcel.writeString(state.name)
            parcel.writeString(gifId)
            // A presence flag precedes the optional reminder value
            if (canSendReminder == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (canSendReminder) 1 else 0)
            }
        }
    }

    /**
     * A contact transfer carrying both transactionId and p2pRequestId, plus flags for splitting
     * and direction. Its state uses the nested Status enum rather than TransactionStatus, so its
     * set of states differs from the other transaction rows.
     */
    data class P2PTransferItem(
        override val feedItemId: String,
        val transactionId: String,
        val p2pRequestId: String,
        val contact: Contact,
        val date: Date,
        val money: MonetaryValue,
        val note: String?,
        val state: Status,
        val gifId: String?,
        val canBeSplit: Boolean,
        val isInbound: Boolean,
        val reaction: String?
    ) : FeedItem(feedItemId), Parcelable {
        /**
         * Parceled by name. Adding a constant still lets older parcels be read, but renaming or
         * removing one makes valueOf throw for parcels holding the old name.
         */
        enum class Status {
            COMPLETED,
            PENDING,
            FAILED,
            ON_HOLD,
            EXPIRED
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<P2PTransferItem> =
                object : Parcelable.Creator<P2PTransferItem> {
                    override fun createFromParcel(parcel: Parcel): P2PTransferItem {
                        // Two plain ints follow gifId: canBeSplit, then isInbound. Swapping the
                        // writes would silently swap the two Booleans, since nothing in the parcel
                        // tells them apart.
                        return P2PTransferItem(
                            feedItemId = parcel.readString()!!,
                            transactionId = parcel.readString()!!,
                            p2pRequestId = parcel.readString()!!,
                            contact = parcel.readParcelable<Contact>(P2PTransferItem::class.java.classLoader)!!,
                            date = Date.CREATOR.createFromParcel(parcel),
                            money = parcel.readParcelable<MonetaryValue>(P2PTransferItem::class.java.classLoader)!!,
                            note = parcel.readString(),
                            state = P2PTransferItem.Status.valueOf(parcel.readString()!!),
                            gifId = parcel.readString(),
                            canBeSplit = parcel.readInt() != 0,
                            isInbound = parcel.readInt() != 0,
                            reaction = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<P2PTransferItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(feedItemId)
            parcel.writeString(transactionId)
            parcel.writeString(p2pRequestId)
            parcel.writeParcelable(contact, flags)
            date.writeToParcel(parcel, flags)
            parcel.writeParcelable(money, flags)
            parcel.writeString(note)
            parcel.writeString(state.name)
            parcel.writeString(gifId)
            parcel.writeInt(if (canBeSplit) 1 else 0)
            parcel.writeInt(if (isInbound) 1 else 0)
            // reaction is the last value and nullable; it relies on writeString and readString
            // passing null through, with no flag.
            parcel.writeString(reaction)
        }
    }

    /**
     * Here date is a plain String, not the Date pair, alongside money and an isCompleted flag. The
     * class is not Parcelable.
     */
    data class DateItem(
        override val feedItemId: String,
        val date: String,
        val money: MonetaryValue,
        val isCompleted: Boolean
    ) : FeedItem(feedItemId)

    /**
     * A single object with the fixed id EMPTY_FEED. Being an object, it has one instance, so
     * equality is identity and it holds no data fields.
     */
    object EmptyItem : FeedItem(feedItemId = "EMPTY_FEED")
}
