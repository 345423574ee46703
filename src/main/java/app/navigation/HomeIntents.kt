/*
 * Builds the intent that opens the home screen class named below, carrying the chosen section, the
 * add-money flag and an optional dialog target, and picks task flags from clearTask.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.label.HomeSection

object HomeIntents : ScreenTarget {

    override val className = "io.aldefen.home.HomeActivity"

    fun createIntent(
        context: Context,
        view: HomeSection = HomeSection.FEED,
        isOpenPaymentFromAddMoney: Boolean = false,
        clearTask: Boolean = false,
        destination: DialogTarget? = null
    ): Intent {
        val intent = createIntent(context, this)
        intent.putExtra("EXTRA_VIEW", view)
        intent.putExtra("EXTRA_IS_OPEN_PAYMENT_FROM_ADD_MONEY", isOpenPaymentFromAddMoney)
        // The destination extra is written only when a target is given, so otherwise the key is
        // absent.
        destination?.let {
            intent.putExtras(bundleOf("EXTRA_DESTINATION" to it))
        }
        // Both branches start a new task; clearTask wipes the whole task, otherwise only
        // activities above an existing home instance are cleared.
        if (clearTask) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        } else {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
        return intent
    }
}
