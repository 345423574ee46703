/*
 * Turns one raw transaction into a payment row for the transaction list, or into null when its
 * type is UNSPECIFIED. A single when over the transaction type picks a title source, a logo source
 * and a payment type, and holds them in the private CommonPayloadData. The shared fields, such as
 * id, time, amount, category and note, are then copied onto the row in one place. Merchant-based
 * types read their name and logo from their payload object, peer-based types go through the
 * injected contact mapper, and the rest use fixed resource ids.
 */
package transactions

import app.label.LogoSource
import app.label.LogoSource.LogoResId
import app.label.LogoSource.LogoUrl
import app.label.TitleSource
import app.label.TitleSource.ResourceTitle
import app.label.TitleSource.StringTitle
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transactions_common.remote.TransactionRaw
import io.aldefen.transactions_common.remote.TransactionTypeRaw as TransactionType
import transactions.ui.TransactionUiItem

/**
 * The contact mapper is used only by the P2P_TRANSFER and P2P_REFUND branches.
 */
class TransactionPaymentItemMapper(
    private val mapPeerToContactUiModel: MapPeerToContactUiModel,
) {

    /**
     * The when is used as an expression, so it must cover every transaction type. A branch throws
     * IllegalArgumentException from requireNotNull when the payload object matching its type is
     * absent.
     */
    suspend fun map(transaction: TransactionRaw): TransactionUiItem.PaymentItem? {
        val payloadData = when (transaction.type) {
            TransactionType.PURCHASE -> {
                // Only the merchant's name and logo URL are taken from the purchase.
                val purchase = requireNotNull(transaction.purchase) { "purchase object can't be null if item type is PURCHASE" }
                CommonPayloadData(
                    title = StringTitle(
                        title = purchase.merchant.name,
                    ),
                    image = LogoUrl(
                        logo = purchase.merchant.logoUrl,
                    ),
                    type = TransactionUiItem.PaymentType.PURCHASE,
                )
            }
            TransactionType.P2P_TRANSFER -> {
                val p2pTransfer = requireNotNull(transaction.p2pTransfer) { "p2pTransfer object can't be null if item type is P2P_TRANSFER" }
                // The contact's name and image URL become the row's title and logo.
                val contact = mapPeerToContactUiModel.invoke(p2pTransfer.peer)
                CommonPayloadData(
                    title = StringTitle(contact.name),
                    image = LogoUrl(contact.imageUrl),
                    type = TransactionUiItem.PaymentType.P2P_TRANSFER,
                )
            }
            // Bank transfers read no payload object, so their title and logo come from fixed
            // resource ids and not from remote data.
            TransactionType.BANK_TRANSFER -> CommonPayloadData(
                title = ResourceTitle(TitleResIds.BANK_TRANSFER),
                image = LogoResId(ImageResIds.BANK_TRANSFER),
                type = TransactionUiItem.PaymentType.BANK_TRANSFER,
            )
            TransactionType.CASH_WITHDRAWAL -> {
                val cashWithdrawal = requireNotNull(transaction.cashWithdrawal) { "cashWithdrawal object can't be null if item type is CASH_WITHDRAWAL" }
                CommonPayloadData(
                    title = StringTitle(
                        title = cashWithdrawal.merchant.name,
                    ),
                    image = LogoUrl(
                        logo = cashWithdrawal.merchant.logoUrl,
                    ),
                    type = TransactionUiItem.PaymentType.CASH_WITHDRAWAL,
                )
            }
            TransactionType.REFUND -> {
                // No message is given here, so a missing refund object fails with requireNotNull's
                // default message.
                val refund = requireNotNull(transaction.refund)
                CommonPayloadData(
                    title = StringTitle(
                        title = refund.merchant.name,
                    ),
                    image = LogoUrl(
                        logo = refund.merchant.logoUrl,
                    ),
                    type = TransactionUiItem.PaymentType.REFUND,
                )
            }

            TransactionType.ALDEFEN_REWARD -> CommonPayloadData(
                title = ResourceTitle(TitleResIds.ALDEFEN_REWARD),
                image = LogoResId(ImageResIds.ALDEFEN_REWARD),
                type = TransactionUiItem.PaymentType.ALDEFEN_REWARD,
            )

            TransactionType.ZALTEVEX_TRANSFER -> CommonPayloadData(
                title = ResourceTitle(TitleResIds.ZALTEVEX_TRANSFER),
                image = LogoResId(ImageResIds.ZALTEVEX_TRANSFER),
                type = TransactionUiItem.PaymentType.ZALTEVEX_TRANSFER,
            )

            TransactionType.IPN_TRANSFER -> CommonPayloadData(
                title = ResourceTitle(TitleResIds.IPN_TRANSFER),
                image = LogoResId(ImageResIds.ZALTEVEX_TRANSFER),
                type = TransactionUiItem.PaymentType.INSTAPAY_TRANSFER,
            )

            // A null here makes the let below return null, and no row is produced for this
            // transaction.
            TransactionType.UNSPECIFIED -> null

            // Shows the peer of the original P2P transfer but is typed as a plain REFUND. The row
            // therefore differs from a merchant refund only by its contact title and image.
            TransactionType.P2P_REFUND -> {
                val p2pRefund = requireNotNull(transaction.p2PRefund)
                val contact = mapPeerToContactUiModel.invoke(p2pRefund.originalP2pTransfer.peer)
                CommonPayloadData(
                    title = StringTitle(contact.name),
                    image = LogoUrl(contact.imageUrl),
                    type = TransactionUiItem.PaymentType.REFUND,
                )
            }
        }

        // Example: a CASH_WITHDRAWAL at 14:05 gives a row titled with the merchant name and a
        // formattedDate of "02:05 PM" in an English locale. The raw time is kept beside the
        // formatted one.
        return payloadData?.let {
            // The amount and currency are copied into a new MonetaryValue and not passed on as the
            // raw amount object.
            TransactionUiItem.PaymentItem(
                id = transaction.id,
                displayTitle = it.title,
                displayImage = it.image,
                date = transaction.displayTime.let { startTime ->
                    TransactionUiItem.TransactionDate(
                        rawDate = startTime,
                        formattedDate = startTime.toString("hh:mm a") /* AM/PM */
                    )
                },
                money = transaction.amount.let { price ->
                    MonetaryValue(
                        amount = price.amount,
                        currency = price.currency,
                    )
                },
                type = it.type,
                category = transaction.category,
                note = transaction.note,
                statementDescriptor = transaction.statementDescriptor
            )
        }
    }

    /**
     * Carries only the type-specific parts of a row, so each branch fills three fields and the
     * common fields are set once above.
     */
    private data class CommonPayloadData(
        val title: TitleSource,
        val image: LogoSource,
        val type: TransactionUiItem.PaymentType,
    )
}
