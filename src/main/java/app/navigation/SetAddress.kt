package app.navigation

import android.content.Context
import android.content.Intent
import app.label.HomeAction

object SetAddress : ScreenTarget {
    override val className = "io.aldefen.cards.order_card.address.ui.SetAddressActivity"

    /** [source] tells the address screen where it was opened from, and so where it goes once saved. */
    fun createIntent(context: Context, source: HomeAction): Intent =
        createIntent(context, this).putExtra("SOURCE_KEY", source)
}
