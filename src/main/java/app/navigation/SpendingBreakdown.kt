/*
 * Builds the intent that opens the spending breakdown screen, found by its class name, with no
 * extras.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object SpendingBreakdown : ScreenTarget {

    override val className = "io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
