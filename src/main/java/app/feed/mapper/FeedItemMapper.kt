/*
 * Turns feed entries into the Transaction.TransactionDetails model for a transaction's detail
 * view. mapItem dispatches on the FeedItem subtype to one private mapper per kind and throws for
 * kinds that have no details. Each mapper picks the title, logo, icons, note and fees, often
 * branching on the item's DECLINED or ACCEPTED state, and resolves localized text through the
 * Context. All mappers funnel into transactionDetails, which derives the amount colour and
 * strike-through from the values passed in. The class holds no state besides the Context, so one
 * instance can map any number of items in any order.
 */
package app.feed.mapper

import android.content.Context
import android.graphics.Paint
import app.category.SpendingCategory
import app.contacts.model.Contact
import app.label.LogoSource
import app.label.TitleSource
import app.label.Transaction
import io.aldefen.transactions_common.remote.DeclineReasonRaw as DeclineReason
import io.aldefen.transactions_common.remote.TransactionStateRaw as TransactionStatus
import extensions.toInitials
import io.aldefen.home.DrawableRes
import io.aldefen.home.HomeDrawables
import io.aldefen.home.HomeIcons
import io.aldefen.home.HomeStrings
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import org.joda.time.DateTime

/**
 * Titles are passed either as a StringTitle holding text or as a ResourceTitle holding a
 * HomeStrings id. Initials, subtitles, status text and decline text are resolved to plain Strings
 * here with context.getString, in the Context's current locale at mapping time.
 */
internal class FeedItemMapper(private val context: Context) {

    /**
     * Entry point for callers. The when is used as an expression with no else branch, so it must
     * cover every FeedItem subtype, and a new subtype will not compile until it is handled here.
     * DateItem, EmptyItem, FeedErrorItem, P2PSentRequestItem and UnknownItem have no details view:
     * error() throws IllegalStateException for them, so callers must filter those out before
     * asking for details.
     */
    fun mapItem(item: FeedItem): Transaction.TransactionDetails {
        return when (item) {
            is FeedItem.BankTransferItem -> mapBankTransferItem(item)
            is FeedItem.CashWithdrawalItem -> mapCashWithdrawalItem(item)
            is FeedItem.DateItem -> error("can't map DateItem!")
            // EmptyItem is matched by equality rather than with is, because it is a single object,
            // not a class with instances.
            FeedItem.EmptyItem -> error("can't map EmptyFeed!")
            is FeedItem.ZaltevexTransferItem -> mapZaltevexTransferItem(item)
            is FeedItem.FeedErrorItem -> error("can't map FeedErrorItem!")
            is FeedItem.P2PRefundItem -> mapP2PRefundItem(item)
            is FeedItem.P2PSentRequestItem -> error("can't map P2PSentRequestItem!")
            is FeedItem.P2PTransferItem -> mapP2PTransferItem(item)
            is FeedItem.PurchaseItem -> mapPurchaseItem(item)
            is FeedItem.RefundItem -> mapRefundItem(item)
            is FeedItem.AldefenRewardItem -> mapAldefenRewardItem(item)
            is FeedItem.IpnTransferItem -> mapIpnTransfer(item)
            is FeedItem.UnknownItem -> error("can't map UnknownItem!")
        }
    }

    /**
     * Bank transfers are shown as deposits in both states. The title and logo depend on the
     * optional merchant group, and the state decides between the declined look and the accepted
     * look with fees and note.
     */
    private fun mapBankTransferItem(
        item: FeedItem.BankTransferItem
    ): Transaction.TransactionDetails {
        // Copied to a local val so the null checks below can smart-cast it; a property read would
        // not allow merchantGroup.name after the check.
        val merchantGroup = item.merchantGroup
        // Falls back to HomeDrawables.defaultLogo when there is no merchant group or the group has
        // no logoUrl. The is String check below then decides the logo: a String is used as a URL,
        // and anything else becomes a resource logo built from HomeDrawables.defaultLogo.
        val imageUrl = when (merchantGroup) {
            null -> HomeDrawables.defaultLogo
            else -> merchantGroup.logoUrl ?: HomeDrawables.defaultLogo
        }

        // Both TransactionStatus values are handled and there is no else branch, so a new status
        // constant will not compile until it is added here and in the other state switches of this
        // class.
        return when (item.state) {
            // Passing HomeDrawables.declinedColor as colorFilter is what makes transactionDetails
            // colour the amount with it and strike it through. The note and fee are dropped for
            // declined rows.
            TransactionStatus.DECLINED -> {
                transactionDetails(
                    id = item.transactionId,
                    title = when {
                        // A merchant name is shown only when the group exists and isVerified is
                        // exactly true; a null group or a false or null flag falls to the generic
                        // bank-transfer title. The initials always come from that generic title,
                        // even when the verified name is shown.
                        merchantGroup?.isVerified == true -> TitleSource.StringTitle(merchantGroup.name)
                        else -> TitleSource.ResourceTitle(title = HomeStrings.bankTransferTitle)
                    },
                    iconBackground = null,
                    logo = when (imageUrl) {
                        is String -> LogoSource.LogoUrl(logo = imageUrl)
                        else -> LogoSource.LogoResId(logo = HomeDrawables.defaultLogo)
                    },
                    initials = context.getString(HomeStrings.bankTransferTitle).toInitials(),
                    colorFilter = HomeDrawables.declinedColor,
                    money = item.money,
                    amountIcon = HomeIcons.declinedIcon,
                    amountIconSize = 16,
                    spendingCategory = item.category,
                    timestamp = item.date.rawDate,
                    note = null,
                    declinedText = when (item.declineReason) {
                        // A null reason yields no decline text. Every DeclineReason constant is
                        // listed and there is no else branch, so adding a constant forces an
                        // update here and in the three copies of this mapping in the other
                        // mappers.
                        null -> null
                        DeclineReason.INSUFFICIENT_FUNDS -> context.getString(HomeStrings.insufficientFunds)
                        DeclineReason.WRONG_PIN -> context.getString(HomeStrings.wrongPin)
                        DeclineReason.WRONG_CVV -> context.getString(HomeStrings.wrongCvv)
                        DeclineReason.MAX_WRONG_PIN_ATTEMPTS -> context.getString(HomeStrings.maxWrongPinAttempts)
                        DeclineReason.EXPIRED_CARD -> context.getString(HomeStrings.expiredCard)
                        DeclineReason.CARD_LOCKED -> context.getString(HomeStrings.cardLocked)
                        DeclineReason.OTHER -> context.getString(HomeStrings.otherDeclineReason)
                    },
                    isDeposit = true,
                    statusMessageText = null,
                    statusIconRes = null,
                    feeAmount = null,
                    totalAmount = null,
                    statementTag = item.statementDescriptor
                )
            }

            // With colorFilter null and isDeposit true, transactionDetails picks
            // DrawableRes.positive_amount for the amount. Example: an accepted transfer of 50.00
            // is shown in the positive colour, with item.totalFees as the fee and item.note as the
            // note.
            TransactionStatus.ACCEPTED -> {
                transactionDetails(
                    id = item.transactionId,
                    title = when {
                        // Same rule as in the declined branch: a verified merchant name, otherwise
                        // the generic bank-transfer title.
                        merchantGroup?.isVerified == true -> TitleSource.StringTitle(merchantGroup.name)
                        else -> TitleSource.ResourceTitle(title = HomeStrings.bankTransferTitle)
                    },
                    logo = when (imageUrl) {
                        is String -> LogoSource.LogoUrl(logo = imageUrl)
                        else -> LogoSource.LogoResId(logo = HomeDrawables.defaultLogo)
                    },
                    initials = context.getString(HomeStrings.bankTransferTitle).toInitials(),
                    iconBackground = null,
                    colorFilter = null,
                    money = item.money,
                    feeAmount = item.totalFees,
                    totalAmount = null,
                    amountIcon = HomeIcons.defaultIcon,
                    amountIconSize = null,
                    spendingCategory = item.category,
                    note = item.note,
                    timestamp = item.date.rawDate,
                    isDeposit = true,
                    statusMessageText = null,
                    statusIconRes = null,
                    declinedText = null,
                    statementTag = item.statementDescriptor
                )
            }
        }
    }

    /**
     * Cash withdrawals are not deposits, so an accepted one gets the primary text colour. The note
     * is always null in both states.
     */
    private fun mapCashWithdrawalItem(
        item: FeedItem.CashWithdrawalItem
    ): Transaction.TransactionDetails {
        // Resolved once and used both as the unverified title and as the source of the initials.
        // The initials therefore stay those of the generic cash-withdrawal text even when a
        // verified display title is shown.
        val unverifiedTitle = context.getString(HomeStrings.cashWithdrawal)
        return when (item.state) {
            // The declined row always uses the bundled cash-withdrawal drawable rather than the
            // item's image URL, together with the declined colour and decline text.
            TransactionStatus.DECLINED -> transactionDetails(
                id = item.transactionId,
                title = TitleSource.StringTitle(
                    title =
                        when {
                            // isVerifiedMerchant is a plain flag on the item: when it is true, the
                            // item's displayTitle is shown as is.
                            item.isVerifiedMerchant -> item.displayTitle
                            else -> unverifiedTitle
                        }
                ),
                iconBackground = null,
                logo = LogoSource.LogoResId(logo = HomeDrawables.cashWithdrawalLogo),
                initials = unverifiedTitle.toInitials(),
                colorFilter = HomeDrawables.declinedColor,
                money = item.money,
                amountIcon = HomeIcons.declinedIcon,
                amountIconSize = 16,
                spendingCategory = item.category,
                timestamp = item.date.rawDate,
                note = null,
                statusMessageText = null,
                statusIconRes = null,
                declinedText = when (item.declineReason) {
                    null -> null
                    DeclineReason.INSUFFICIENT_FUNDS -> context.getString(HomeStrings.insufficientFunds)
                    DeclineReason.WRONG_PIN -> context.getString(HomeStrings.wrongPin)
                    DeclineReason.WRONG_CVV -> context.getString(HomeStrings.wrongCvv)
                    DeclineReason.MAX_WRONG_PIN_ATTEMPTS -> context.getString(HomeStrings.maxWrongPinAttempts)
                    DeclineReason.EXPIRED_CARD -> context.getString(HomeStrings.expiredCard)
                    DeclineReason.CARD_LOCKED -> context.getString(HomeStrings.cardLocked)
                    DeclineReason.OTHER -> context.getString(HomeStrings.otherDeclineReason)
                },
                feeAmount = null,
                totalAmount = null,
                statementTag = item.statementDescriptor
            )

            // The accepted row loads item.displayImageUrl and passes the cash-withdrawal drawable
            // as logoFallback, which transactionDetails stores as logoPlaceHolder. It is the only
            // mapper here that sets a fallback. Split eligibility comes from the item, while every
            // other field follows the declined branch minus the decline styling.
            TransactionStatus.ACCEPTED -> transactionDetails(
                id = item.transactionId,
                title = TitleSource.StringTitle(
                    title =
                        when {
                            // Same title rule as the declined branch.
                            item.isVerifiedMerchant -> item.displayTitle
                            else -> unverifiedTitle
                        }
                ),
                iconBackground = null,
                logo = LogoSource.LogoUrl(logo = item.displayImageUrl),
                logoFallback = LogoSource.LogoResId(logo = HomeDrawables.cashWithdrawalLogo),
                initials = unverifiedTitle.toInitials(),
                colorFilter = null,
                money = item.money,
                feeAmount = item.totalFees,
                totalAmount = null,
                amountIcon = HomeIcons.defaultIcon,
                amountIconSize = null,
                spendingCategory = item.category,
                timestamp = item.date.rawDate,
                note = null,
                statusMessageText = null,
                statusIconRes = null,
                declinedText = null,
                statementTag = item.statementDescriptor,
                canBeSplit = item.canBeSplit
            )
        }
    }

    /**
     * Zaltevex transfers always use a fixed title and logo and are shown as deposits.
     */
    private fun mapZaltevexTransferItem(
        item: FeedItem.ZaltevexTransferItem
    ): Transaction.TransactionDetails {
        // Both states keep isDeposit true. The declined branch drops note and fees, and the
        // accepted branch carries item.note and item.totalFees.
        return when (item.state) {
            // Declined styling comes from passing HomeDrawables.declinedColor, which
            // transactionDetails turns into the amount colour and a strike-through.
            TransactionStatus.DECLINED -> transactionDetails(
                id = item.transactionId,
                title = TitleSource.ResourceTitle(title = HomeStrings.zaltevexDepositTitle),
                iconBackground = null,
                logo = LogoSource.LogoResId(logo = HomeDrawables.zaltevexLogo),
                initials = context.getString(HomeStrings.zaltevexDepositTitle).toInitials(),
                colorFilter = HomeDrawables.declinedColor,
                money = item.money,
                amountIcon = HomeIcons.declinedIcon,
                amountIconSize = 16,
                spendingCategory = item.category,
                timestamp = item.date.rawDate,
                note = null,
                declinedText = when (item.declineReason) {
                    // Same reason-to-text table as in the other mappers; null gives no decline
                    // text.
                    null -> null
                    DeclineReason.INSUFFICIENT_FUNDS -> context.getString(HomeStrings.insufficientFunds)
                    DeclineReason.WRONG_PIN -> context.getString(HomeStrings.wrongPin)
                    DeclineReason.WRONG_CVV -> context.getString(HomeStrings.wrongCvv)
                    DeclineReason.MAX_WRONG_PIN_ATTEMPTS -> context.getString(HomeStrings.maxWrongPinAttempts)
                    DeclineReason.EXPIRED_CARD -> context.getString(HomeStrings.expiredCard)
                    DeclineReason.CARD_LOCKED -> context.getString(HomeStrings.cardLocked)
                    DeclineReason.OTHER -> context.getString(HomeStrings.otherDeclineReason)
                },
                isDeposit = true,
                statusMessageText = null,
                statusIconRes = null,
                feeAmount = null,
                totalAmount = null,
                statementTag = item.statementDescriptor
            )

            // colorFilter is null and isDeposit is true here, so the amount takes
            // DrawableRes.positive_amount.
            TransactionStatus.ACCEPTED -> transactionDetails(
                id = item.transactionId,
                title = TitleSource.ResourceTitle(title = HomeStrings.zaltevexDepositTitle),
                logo = LogoSource.LogoResId(logo = HomeDrawables.zaltevexLogo),
                initials = context.getString(HomeStrings.zaltevexDepositTitle).toInitials(),
                iconBackground = null,
                colorFilter = null,
                money = item.money,
                feeAmount = item.totalFees,
                totalAmount = null,
                amountIcon = HomeIcons.defaultIcon,
                amountIconSize = null,
                spendingCategory = item.category,
                note = item.note,
                timestamp = item.date.rawDate,
                isDeposit = true,
                statusMessageText = null,
                statusIconRes = null,
                declinedText = null,
                statementTag = item.statementDescriptor
            )
        }
    }

    /**
     * Has no state branch: every IpnTransferItem is mapped as a settled deposit with the default
     * amount icon, no fee and no decline text. The item's reference number is shown as the note,
     * and no statement tag is set.
     */
    private fun mapIpnTransfer(item: FeedItem.IpnTransferItem): Transaction.TransactionDetails =
        transactionDetails(
            id = item.transactionId,
            title = TitleSource.ResourceTitle(title = HomeStrings.instapayTransferTitle),
            iconBackground = null,
            logo = LogoSource.LogoResId(logo = HomeDrawables.instapayLogo),
            initials = context.getString(HomeStrings.instapayTransferTitle).toInitials(),
            colorFilter = null,
            money = item.money,
            feeAmount = null,
            totalAmount = null,
            amountIcon = HomeIcons.defaultIcon,
            amountIconSize = null,
            spendingCategory = item.category,
            note = item.referenceNumber,
            timestamp = item.date.rawDate,
            isDeposit = true,
            statusMessageText = null,
            statusIconRes = null,
            declinedText = null,
            statementTag = null,
        )

    /**
     * Builds the title, subtitle, initials and colours from the kind of contact, then derives the
     * icons, status text and reaction state from the transfer status. The amount colour follows
     * from resultColorFilter. Example: a contact of either Aldefen kind gets
     * HomeDrawables.contactTint as the amount colour. A LocalContact leaves the filter null, and
     * since isDeposit is not passed, the amount then falls to DrawableRes.primary_text whatever
     * its sign.
     */
    private fun mapP2PTransferItem(item: FeedItem.P2PTransferItem): Transaction.TransactionDetails {
        // Mutable locals filled by the contact when below and read once in the transactionDetails
        // call.
        var resultTitle = ""
        var resultSubtitle = ""
        var resultInitials = ""
        // Ends up as iconBackground, which transactionDetails does not put into the details; only
        // resultColorFilter affects how the amount looks.
        var resultColor: Int? = null
        var resultColorFilter: Int? = null

        // item.contact is captured in a local val so each branch can smart-cast it to its Contact
        // subtype and read name, username or phoneNumber.
        when (val contact = item.contact) {
            is Contact.AldefenContact -> {
                resultTitle = contact.name
                resultColor = HomeDrawables.aldefenContactColor
                resultColorFilter = HomeDrawables.contactTint
                // BigDecimal's > goes through compareTo, so scale does not matter. Example: 25.00
                // gives formatPositive with the username, while 0.00 and -10 both give
                // formatNegative, so a zero amount reads like an outgoing transfer.
                resultSubtitle = if (item.money.amount > BigDecimal.ZERO) {
                    context.getString(HomeStrings.formatPositive, contact.username)
                } else {
                    context.getString(HomeStrings.formatNegative, contact.username)
                }
                resultInitials = contact.name.toInitials()

            }

            is Contact.RemoteAldefenContact -> {
                // Same fields as an AldefenContact except the background colour, which is
                // HomeDrawables.remoteAldefenColor.
                resultTitle = contact.name
                resultColor = HomeDrawables.remoteAldefenColor
                resultColorFilter = HomeDrawables.contactTint
                resultSubtitle = if (item.money.amount > BigDecimal.ZERO) {
                    context.getString(HomeStrings.formatPositive, contact.username)
                } else {
                    context.getString(HomeStrings.formatNegative, contact.username)
                }
                resultInitials = contact.name.toInitials()

            }

            is Contact.LocalContact -> {
                // A LocalContact has no username, so the subtitle is the phone number put through
                // HomeStrings.phoneNumberFormat. Both colours stay null.
                resultTitle = contact.name
                resultSubtitle = context.getString(HomeStrings.phoneNumberFormat, contact.phoneNumber)
                resultInitials = contact.name.toInitials()
            }
        }

        // Only PENDING turns on the icon progress bar. The category is always
        // SpendingCategory.TRANSFERS, whatever category the item carries.
        return transactionDetails(
            id = item.transactionId,
            title = TitleSource.StringTitle(title = resultTitle),
            logo = LogoSource.LogoUrl(logo = item.contact.imageUrl),
            initials = resultInitials,
            colorFilter = resultColorFilter,
            iconBackground = resultColor,
            statusSecondary = resultSubtitle,
            isPending = item.state == FeedItem.P2PTransferItem.Status.PENDING,
            spendingCategory = SpendingCategory.TRANSFERS,
            timestamp = item.date.rawDate,
            money = item.money,
            amountIcon = when (item.state) {
                // The status switches below cover every P2PTransferItem.Status constant. PENDING
                // gets the pending icon and badge plus the pending text. FAILED gets the declined
                // icon in both places plus the failed text. COMPLETED, ON_HOLD and EXPIRED get the
                // default icon and no status text or badge.
                FeedItem.P2PTransferItem.Status.PENDING -> HomeIcons.pendingIcon
                FeedItem.P2PTransferItem.Status.COMPLETED,
                FeedItem.P2PTransferItem.Status.ON_HOLD,
                FeedItem.P2PTransferItem.Status.EXPIRED -> HomeIcons.defaultIcon
                // FAILED sets no colorFilter, so unlike declined card rows its amount is not
                // struck through or coloured as declined.
                FeedItem.P2PTransferItem.Status.FAILED -> HomeIcons.declinedIcon
            },
            amountIconSize = when (item.state) {
                // Only FAILED asks for size 16, mirroring the declined rows of the other mappers.
                FeedItem.P2PTransferItem.Status.PENDING,
                FeedItem.P2PTransferItem.Status.COMPLETED,
                FeedItem.P2PTransferItem.Status.ON_HOLD,
                FeedItem.P2PTransferItem.Status.EXPIRED -> null
                FeedItem.P2PTransferItem.Status.FAILED -> 16
            },
            note = item.note,
            counterpartyName = item.contact.name,
            statusMessageText = when (item.state) {
                // Passed on as the details' pelroTixState field by transactionDetails.
                FeedItem.P2PTransferItem.Status.PENDING -> context.getString(HomeStrings.pendingStatus)
                FeedItem.P2PTransferItem.Status.COMPLETED,
                FeedItem.P2PTransferItem.Status.ON_HOLD,
                FeedItem.P2PTransferItem.Status.EXPIRED -> null
                FeedItem.P2PTransferItem.Status.FAILED -> context.getString(HomeStrings.failedStatus)
            },
            statusIconRes = when (item.state) {
                // Ends up as titleEndIcon, drawn after the title.
                FeedItem.P2PTransferItem.Status.PENDING -> HomeIcons.pendingBadge
                FeedItem.P2PTransferItem.Status.COMPLETED,
                FeedItem.P2PTransferItem.Status.ON_HOLD,
                FeedItem.P2PTransferItem.Status.EXPIRED -> null
                // FAILED reuses the declined icon as the badge after the title.
                FeedItem.P2PTransferItem.Status.FAILED -> HomeIcons.declinedIcon
            },
            feeAmount = null,
            totalAmount = null,
            statementTag = null,
            gifId = item.gifId,
            canBeSplit = item.canBeSplit,
            reactionState = when {
                // For an inbound transfer the viewer can react, so ReactOnP2P carries the request
                // id and whatever reaction is already stored, which may be null. For an outbound
                // transfer a stored reaction is only shown as received, and with none the state is
                // NoReaction.
                item.isInbound -> Transaction.ReactionState.ReactOnP2P(
                    p2PTransferId = item.p2pRequestId,
                    emojiUnicode = item.reaction
                )

                else -> {
                    // Reached only for transfers that are not inbound.
                    when {
                        // The null check lets item.reaction be passed as non-null below by smart
                        // cast.
                        item.reaction != null -> {
                            // Shows the counterparty's reaction on an outbound transfer; it cannot
                            // be changed from here.
                            Transaction.ReactionState.ReceivedReaction(
                                reactionUniCode = item.reaction
                            )
                        }

                        else -> Transaction.ReactionState.NoReaction
                    }
                }
            }
        )
    }

    /**
     * The declined branch forces canBeSplit to false and drops the note and fees. The accepted
     * branch takes split eligibility, note and fees from the item. Neither branch sets isDeposit,
     * so an accepted purchase's amount uses DrawableRes.primary_text.
     */
    private fun mapPurchaseItem(item: FeedItem.PurchaseItem): Transaction.TransactionDetails =
        when (item.state) {
            // Title, initials and logo URL all come from the item's display fields in both states.
            TransactionStatus.DECLINED -> {
                transactionDetails(
                    id = item.transactionId,
                    title = TitleSource.StringTitle(title = item.displayTitle),
                    iconBackground = null,
                    logo = LogoSource.LogoUrl(logo = item.displayImageUrl),
                    initials = item.displayTitle.toInitials(),
                    colorFilter = HomeDrawables.declinedColor,
                    money = item.money,
                    amountIcon = HomeIcons.declinedIcon,
                    amountIconSize = 16,
                    spendingCategory = item.category,
                    timestamp = item.date.rawDate,
                    note = null,
                    statusMessageText = null,
                    statusIconRes = null,
                    declinedText = when (item.declineReason) {
                        // Same reason-to-text table as the other mappers; null gives no decline
                        // text.
                        null -> null
                        DeclineReason.INSUFFICIENT_FUNDS -> context.getString(HomeStrings.insufficientFunds)
                        DeclineReason.WRONG_PIN -> context.getString(HomeStrings.wrongPin)
                        DeclineReason.WRONG_CVV -> context.getString(HomeStrings.wrongCvv)
                        DeclineReason.MAX_WRONG_PIN_ATTEMPTS -> context.getString(HomeStrings.maxWrongPinAttempts)
                        DeclineReason.EXPIRED_CARD -> context.getString(HomeStrings.expiredCard)
                        DeclineReason.CARD_LOCKED -> context.getString(HomeStrings.cardLocked)
                        DeclineReason.OTHER -> context.getString(HomeStrings.otherDeclineReason)
                    },
                    feeAmount = null,
                    totalAmount = null,
                    statementTag = item.statementDescriptor,
                    canBeSplit = false,
                )
            }

            // colorFilter is null here, so the amount is drawn in the primary text colour with no
            // strike-through.
            TransactionStatus.ACCEPTED -> {
                transactionDetails(
                    id = item.transactionId,
                    title = TitleSource.StringTitle(title = item.displayTitle),
                    iconBackground = null,
                    logo = LogoSource.LogoUrl(logo = item.displayImageUrl),
                    initials = item.displayTitle.toInitials(),
                    colorFilter = null,
                    money = item.money,
                    feeAmount = item.totalFees,
                    totalAmount = null,
                    amountIcon = HomeIcons.defaultIcon,
                    amountIconSize = null,
                    spendingCategory = item.category,
                    timestamp = item.date.rawDate,
                    note = item.note,
                    statusMessageText = null,
                    statusIconRes = null,
                    declinedText = null,
                    statementTag = item.statementDescriptor,
                    canBeSplit = item.canBeSplit,
                )
            }
        }

    /**
     * Has no state branch. The note is always the localized refunded text, never a note from the
     * item. With isDeposit left false and no colour filter, the amount uses
     * DrawableRes.primary_text.
     */
    private fun mapRefundItem(item: FeedItem.RefundItem): Transaction.TransactionDetails =
        transactionDetails(
            id = item.transactionId,
            title = TitleSource.StringTitle(title = item.displayTitle),
            iconBackground = null,
            logo = LogoSource.LogoUrl(logo = item.displayImageUrl),
            initials = item.displayTitle.toInitials(),
            colorFilter = null,
            note = context.getString(HomeStrings.refundedText),
            money = item.money,
            feeAmount = item.totalFees,
            totalAmount = null,
            amountIcon = HomeIcons.defaultIcon,
            amountIconSize = null,
            spendingCategory = item.category,
            timestamp = item.date.rawDate,
            statusMessageText = null,
            statusIconRes = null,
            declinedText = null,
            statementTag = item.statementDescriptor

        )


    /**
     * Always shows the fixed reward title and logo on the reward background colour, as a deposit
     * in the positive colour. The item's rewardDescription is used as the note.
     */
    private fun mapAldefenRewardItem(
        item: FeedItem.AldefenRewardItem
    ): Transaction.TransactionDetails {
        // The subtitle puts the reward title, lowercased, into HomeStrings.formatPositive.
        // Kotlin's lowercase() ignores the device locale, so the result is the same on every
        // device.
        return transactionDetails(
            id = item.transactionId,
            title = TitleSource.ResourceTitle(title = HomeStrings.rewardFeedItemTitle),
            logo = LogoSource.LogoResId(logo = HomeDrawables.rewardLogo),
            initials = context.getString(HomeStrings.rewardFeedItemTitle).toInitials(),
            iconBackground = HomeDrawables.rewardColor,
            colorFilter = null,
            statusSecondary = context.getString(
                HomeStrings.formatPositive,
                context.getString(HomeStrings.rewardFeedItemTitle)
                    .lowercase()
            ),
            money = item.money,
            feeAmount = null,
            totalAmount = null,
            amountIcon = HomeIcons.defaultIcon,
            amountIconSize = null,
            spendingCategory = item.category,
            timestamp = item.date.rawDate,
            note = item.rewardDescription,
            isDeposit = true,
            statusMessageText = null,
            statusIconRes = null,
            declinedText = null,
            statementTag = null
        )
    }

    /**
     * Refunds of a P2P transfer show the contact's name, its raw phone number as the subtitle
     * (without the phoneNumberFormat used for transfers) and the item's note and GIF. The amount
     * uses the primary text colour and has no status or decline text.
     */
    private fun mapP2PRefundItem(item: FeedItem.P2PRefundItem): Transaction.TransactionDetails {
        // The cast requires the refund's contact to be a Contact.LocalContact; any other kind
        // throws ClassCastException before anything is built.
        val contact = item.contact as Contact.LocalContact
        return transactionDetails(
            id = item.transactionId,
            title = TitleSource.StringTitle(title = contact.name),
            iconBackground = null,
            logo = LogoSource.LogoUrl(logo = item.contact.imageUrl),
            statusSecondary = contact.phoneNumber,
            initials = contact.name.toInitials(),
            colorFilter = null,
            timestamp = item.date.rawDate,
            note = item.note,
            gifId = item.gifId,
            money = item.money,
            feeAmount = null,
            totalAmount = null,
            amountIcon = HomeIcons.defaultIcon,
            amountIconSize = null,
            spendingCategory = item.category,
            counterpartyName = item.contact.name,
            statusMessageText = null,
            statusIconRes = null,
            statementTag = null,
        )
    }

    /**
     * Builds the details from this mapper's terms: the status icon sits at the title's end, the
     * amount icon is the state icon, a declined row (declined colour) is struck through, and the
     * amount takes the row's colour, else the positive colour for deposits, else the primary text
     * colour. The initials' background, the icon size and the total (the feed items carry none) have
     * no place in the details.
     */
    private fun transactionDetails(
        id: String,
        title: TitleSource,
        logo: LogoSource,
        logoFallback: LogoSource? = null,
        initials: String,
        iconBackground: Int?,
        colorFilter: Int?,
        money: MonetaryValue,
        feeAmount: MonetaryValue?,
        totalAmount: MonetaryValue?,
        amountIcon: Int,
        amountIconSize: Int?,
        spendingCategory: SpendingCategory,
        note: String?,
        timestamp: DateTime,
        isDeposit: Boolean = false,
        statusMessageText: String?,
        statusIconRes: Int?,
        declinedText: String? = null,
        statementTag: String?,
        canBeSplit: Boolean = false,
        statusSecondary: String? = null,
        isPending: Boolean = false,
        counterpartyName: String? = null,
        gifId: String? = null,
        reactionState: Transaction.ReactionState = Transaction.ReactionState.NoReaction,
    ) = Transaction.TransactionDetails(
        id = id,
        title = title,
        titleEndIcon = statusIconRes,
        subtitle = statusSecondary,
        logo = logo,
        logoPlaceHolder = logoFallback,
        titleInitials = initials,
        transactionStateIcon = amountIcon,
        showIconProgressBar = isPending,
        amount = money,
        amountColor = colorFilter ?: if (isDeposit) DrawableRes.positive_amount else DrawableRes.primary_text,
        amountPaint = if (colorFilter == HomeDrawables.declinedColor) Paint.STRIKE_THRU_TEXT_FLAG else null,
        category = spendingCategory,
        transactionDate = timestamp,
        note = note,
        peerName = counterpartyName,
        pelroTixState = statusMessageText,
        pelroTixStateColor = null,
        declineReason = declinedText,
        totalRewards = null,
        totalFees = feeAmount,
        statementDescriptor = statementTag,
        gifId = gifId,
        canBeSplit = canBeSplit,
        reactionState = reactionState,
    )
}
