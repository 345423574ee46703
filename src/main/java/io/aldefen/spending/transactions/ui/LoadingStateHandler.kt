/*
 * Callback for the loading flag: on true, it hides the error layout, then starts and shows the
 * shimmer placeholder. A false value changes nothing here, since the list and error callbacks are
 * what stop the shimmer.
 */
package io.aldefen.spending.transactions.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import spending.R
import app.ui.extensions.hide
import app.ui.extensions.show

internal class LoadingStateHandler(
    private val activity: TransactionsActivity
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            // Show shimmer loading
            activity.findViewById<ConstraintLayout>(R.id.error_layout).hide()
            activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmer()
            activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).show()
        }
    }
}
