/*
 * Used as a (ViewError) -> Unit callback: when an error arrives, it stops the shimmer loading
 * animation and shows the error layout, whatever the error holds.
 */
package io.aldefen.spending.transactions.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import mvi.ViewError
import spending.R
import app.ui.extensions.show

internal class ErrorHandler(
    private val activity: TransactionsActivity
) : (ViewError) -> Unit {
    override fun invoke(vieError: ViewError) {
        activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
        activity.findViewById<ConstraintLayout>(R.id.error_layout).show()
    }
}
