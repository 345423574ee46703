/*
 * Turns one raw transaction into the feed item that shows it, picked by the transaction's type.
 * mapTransaction switches on the type and requires the sub-object that belongs to that type. It
 * then copies the shared fields (ids, amount, category, display time) and the fields for that type
 * into one FeedItem subtype. Two private helpers add up the fee and reward lists, and a zero total
 * is passed on as null. Peers on P2P transfers and refunds go through the injected
 * MapPeerToContactUiModel, the only state the mapper holds.
 */
package app.feed.mapper2

import app.feed.mapper.FeedItem
import io.aldefen.transactions_common.remote.TransactionTypeRaw as TransactionType
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transactions_common.remote.TransactionFeesRaw
import io.aldefen.transactions_common.remote.TransactionRaw
import io.aldefen.transactions_common.remote.TransactionRewardRaw
import java.math.BigDecimal
import java.util.Currency

class TransactionPaymentItemMapper(
    private val mapPeerToContactUiModel: MapPeerToContactUiModel,
) {

    /**
     * Adds each fee's amount.amount as a plain BigDecimal, starting from ZERO, and tags the total
     * with the given currency. The fees' own currencies are not read. An empty list gives ZERO.
     */
    private fun sumFees(fees: List<TransactionFeesRaw>, currency: Currency): MonetaryValue {
        // A zero sum is swapped for BigDecimal.ZERO because Kotlin's != on BigDecimal uses equals,
        // which also compares scale. For example, fees of 1.50 and -1.50 sum to 0.00, which is not
        // equal to ZERO; after the swap, the takeIf checks in mapTransaction see ZERO and pass
        // null.
        val total = fees.map { it.amount.amount }.fold(BigDecimal.ZERO, BigDecimal::add)
            .let { if (it.signum() == 0) BigDecimal.ZERO else it }
        return MonetaryValue(total, currency)
    }

    /**
     * Same summing and zero handling as sumFees, applied to rewards, so a reward list that cancels
     * to 0.00 or is empty also ends up as a null totalRewards.
     */
    private fun sumRewards(rewards: List<TransactionRewardRaw>, currency: Currency): MonetaryValue {
        val total = rewards.map { it.amount.amount }.fold(BigDecimal.ZERO, BigDecimal::add)
            .let { if (it.signum() == 0) BigDecimal.ZERO else it }
        return MonetaryValue(total, currency)
    }

    /**
     * The when is an expression, so it must cover every TransactionType. Each branch except
     * UNSPECIFIED throws IllegalArgumentException from requireNotNull when the sub-object for its
     * type is missing. The result depends only on the arguments and the injected peer mapper.
     */
    suspend fun mapTransaction(transactionParentId: String, transaction: TransactionRaw, currency: Currency): FeedItem {
        return when (transaction.type) {
            TransactionType.PURCHASE -> {
                // Only the merchant is kept from the purchase. Its name and logo become the item's
                // title and image.
                val merchant = requireNotNull(transaction.purchase) {
                    "purchase object can't be null if item type is PURCHASE"
                }.merchant
                // Fees and rewards are each set to null unless their sum is non-zero, so the item
                // can tell "no fees" apart from an amount to show.
                FeedItem.PurchaseItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    displayTitle = merchant.name,
                    displayImageUrl = merchant.logoUrl,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    category = transaction.category,
                    note = transaction.note,
                    state = transaction.state,
                    declineReason = transaction.declineReason,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO },
                    totalRewards = sumRewards(transaction.rewards, currency).takeIf { it.amount != BigDecimal.ZERO },
                    statementDescriptor = transaction.statementDescriptor,
                    canBeSplit = transaction.canBeSplit,
                    fxAmount = transaction.purchase?.fxAmount
                )
            }

            // Unlike the other branches, this item takes its state from the transfer rather than
            // the transaction, and carries no fees, rewards or decline reason.
            TransactionType.P2P_TRANSFER -> {
                val transfer = requireNotNull(transaction.p2pTransfer) {
                    "p2pTransfer object can't be null if item type is P2P_TRANSFER"
                }
                // The peer is passed through the injected mapper to build the contact shown on the
                // item. This is one of the two places that use the dependency.
                val peer = this.mapPeerToContactUiModel(transfer.peer)
                // p2pRequestId comes from the transfer's own id, while transactionId stays the
                // transaction's id.
                FeedItem.P2PTransferItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    p2pRequestId = transfer.id,
                    contact = peer,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    note = transaction.note,
                    state = P2pTransferStateMapper.toUiState(transfer.state),
                    gifId = transfer.gif,
                    canBeSplit = transaction.canBeSplit,
                    isInbound = transfer.isInbound,
                    reaction = transfer.reaction
                )
            }

            TransactionType.BANK_TRANSFER -> {
                // The bank transfer's details replace transaction.note. The transaction's own note
                // is never read in this branch.
                val transfer = requireNotNull(transaction.bankTransfer)
                // Joins the non-empty transfer details, one per line
                val merchantString = buildString {
                    // senderName is only checked for null, so an empty name adds nothing and
                    // leaves the builder empty for the next part.
                    if (transfer.senderName != null) append(transfer.senderName)
                    if (!transfer.senderAccountNumber.isNullOrEmpty()) {
                        // A newline is added only when something is already in the builder. For
                        // example, name "A", no account and bank "B" give "A\nB", while only an
                        // account "123" gives "123".
                        append(if (isEmpty()) transfer.senderAccountNumber else "\n${transfer.senderAccountNumber}")
                    }
                    if (!transfer.bankName.isNullOrEmpty()) {
                        append(if (isEmpty()) transfer.bankName else "\n${transfer.bankName}")
                    }
                }
                // If none of the three details was present, the empty string becomes a null note.
                FeedItem.BankTransferItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    category = transaction.category,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    note = merchantString.takeIf { it.isNotEmpty() },
                    state = transaction.state,
                    declineReason = transaction.declineReason,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO },
                    totalRewards = sumRewards(transaction.rewards, currency).takeIf { it.amount != BigDecimal.ZERO },
                    statementDescriptor = transaction.statementDescriptor,
                    merchantGroup = transfer.merchantGroup,
                    fxAmount = transfer.fxAmount
                )
            }

            TransactionType.CASH_WITHDRAWAL -> {
                // The merchant's name, logo and verified flag are all read from the withdrawal. No
                // split of the amount between cash and fees is done here.
                val cashWithdrawal = requireNotNull(transaction.cashWithdrawal)
                FeedItem.CashWithdrawalItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    displayTitle = cashWithdrawal.merchant.name,
                    displayImageUrl = cashWithdrawal.merchant.logoUrl,
                    category = transaction.category,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    note = transaction.note,
                    state = transaction.state,
                    declineReason = transaction.declineReason,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO },
                    totalRewards = sumRewards(transaction.rewards, currency).takeIf { it.amount != BigDecimal.ZERO },
                    statementDescriptor = transaction.statementDescriptor,
                    canBeSplit = transaction.canBeSplit,
                    isVerifiedMerchant = cashWithdrawal.merchant.let {
                        // Passes the merchant's verified flag straight through as
                        // isVerifiedMerchant.
                        it.isVerified
                    },
                    fxAmount = transaction.cashWithdrawal?.fxAmount
                )
            }

            TransactionType.P2P_REFUND -> {
                // The contact and gif come from the original P2P transfer that this refund
                // reverses, not from the refund itself.
                val refund = requireNotNull(transaction.p2PRefund)
                // Second use of the injected peer mapper, on the original transfer's peer.
                val peer = mapPeerToContactUiModel(refund.originalP2pTransfer.peer)
                FeedItem.P2PRefundItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    contact = peer,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    category = transaction.category,
                    note = transaction.note,
                    gifId = refund.originalP2pTransfer.gif,
                    state = transaction.state,
                    declineReason = transaction.declineReason,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO },
                    totalRewards = sumRewards(transaction.rewards, currency).takeIf { it.amount != BigDecimal.ZERO },
                    statementDescriptor = transaction.statementDescriptor
                )
            }

            TransactionType.REFUND -> {
                val refund = requireNotNull(transaction.refund)
                // Title and logo come from the refund's merchant, and the other fields are the
                // same as in the purchase branch, apart from canBeSplit, which is not set.
                FeedItem.RefundItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    displayTitle = refund.merchant.name,
                    displayImageUrl = refund.merchant.logoUrl,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    category = transaction.category,
                    note = transaction.note,
                    state = transaction.state,
                    declineReason = transaction.declineReason,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO },
                    totalRewards = sumRewards(transaction.rewards, currency).takeIf { it.amount != BigDecimal.ZERO },
                    statementDescriptor = transaction.statementDescriptor,
                    fxAmount = transaction.refund?.fxAmount
                )
            }

            TransactionType.ZALTEVEX_TRANSFER -> {
                // Only the presence of zaltevexTransfer is checked. None of its fields are read, and
                // the note is always null.
                requireNotNull(transaction.zaltevexTransfer)
                FeedItem.ZaltevexTransferItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    category = transaction.category,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    note = null,
                    state = transaction.state,
                    declineReason = transaction.declineReason,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO },
                    totalRewards = sumRewards(transaction.rewards, currency).takeIf { it.amount != BigDecimal.ZERO },
                    statementDescriptor = transaction.statementDescriptor
                )
            }

            // The reward item carries only its description from the sub-object. No state, note,
            // fees or rewards are mapped.
            TransactionType.ALDEFEN_REWARD -> {
                val reward = requireNotNull(transaction.aldefenReward)
                FeedItem.AldefenRewardItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    category = transaction.category,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    rewardDescription = reward.description
                )
            }

            TransactionType.IPN_TRANSFER -> {
                val ipnTransfer = requireNotNull(transaction.ipnTransfer)
                // The reference number is the only field read from the IPN transfer. Fees are
                // summed but rewards are not, and no state is passed.
                FeedItem.IpnTransferItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    referenceNumber = ipnTransfer.referenceNumber,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    category = transaction.category,
                    totalFees = sumFees(transaction.fees, currency).takeIf { it.amount != BigDecimal.ZERO }
                )
            }

            // No sub-object is required here, so this branch cannot throw for missing data. It
            // keeps only the fields that every transaction has.
            TransactionType.UNSPECIFIED -> {
                FeedItem.UnknownItem(
                    feedItemId = transactionParentId,
                    transactionId = transaction.id,
                    category = transaction.category,
                    date = DateHeaderMapper.createTimeItem(transaction.displayTime),
                    money = transaction.amount,
                    state = transaction.state,
                    declineReason = transaction.declineReason
                )
            }
        }
    }
}
