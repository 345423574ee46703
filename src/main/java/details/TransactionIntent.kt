package details

import app.label.Transaction
import mvi.ViewIntent

/**
 * What the transaction details screen asks of its view model.
 */
internal sealed class TransactionIntent : ViewIntent {
    /** A full transaction from the feed, or a bare id to fetch. */
    data class LoadTransaction(val transaction: Transaction) : TransactionIntent()

    /** The shown transaction's reactions are ready to be offered. */
    data class ReactionsLoaded(val transactionDetails: Transaction.TransactionDetails) : TransactionIntent()

    data class ReactOnP2P(val p2pTransferId: String, val emojiUnicode: String) : TransactionIntent()

    data class RemoveReaction(val transactionId: String) : TransactionIntent()

    object DismissSplitHighlight : TransactionIntent()
}
