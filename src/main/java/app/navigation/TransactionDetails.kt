package app.navigation

import android.content.Context
import android.content.Intent
import app.label.Transaction

object TransactionDetails : ScreenTarget {

    override val className = "io.aldefen.transaction_details.purchase.ui.TransactionsDetailsActivity"

    /**
     * transaction is either the full details from the feed, shown as is, or a bare id from a deep
     * link, which the screen fetches. Internal because Transaction is.
     */
    internal fun createIntent(context: Context, transaction: Transaction): Intent {
        return createIntent(context, this)
            .putExtra("TRANSACTION_DETAILS_EXTRA", transaction)
    }
}
