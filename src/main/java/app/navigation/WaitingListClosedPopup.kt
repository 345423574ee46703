package app.navigation

import android.content.Context
import android.content.Intent

object WaitingListClosedPopup : ScreenTarget {

    override val className = "io.aldefen.ui_widgets.activity.popups.WaitingListClosedActivity"

    /**
     * The popup needs no extras; no launch flags are set.
     */
    fun createIntent(context: Context): Intent = createIntent(context, this)
}
