/*
 * Callback for a new transaction list: it hides and stops the shimmer placeholder, then submits
 * the list to the activity's transactionsAdapter, which onCreate must already have assigned.
 */
package io.aldefen.spending.transactions.ui

import com.facebook.shimmer.ShimmerFrameLayout
import spending.R
import transactions.ui.TransactionUiItem
import app.ui.extensions.hide

internal class ListUpdateHandler(
    private val activity: TransactionsActivity
) : (List<TransactionUiItem>) -> Unit {
    override fun invoke(transactions: List<TransactionUiItem>) {
        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).hide()

        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()

        with(activity.transactionsAdapter) {
            submitList(transactions)
        }
    }
}
