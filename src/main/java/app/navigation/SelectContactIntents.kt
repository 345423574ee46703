package app.navigation

import android.content.Context
import android.content.Intent
import sendrequest.SendRequestType

/**
 * Addresses the contact picker of the payment flow by class name; the extras are the ones its
 * createIntent puts.
 */
object SelectContactIntents : ScreenTarget {
    override val className = "io.aldefen.payments.select_contact.selectContactV2.ui.SelectContactActivity"

    fun createIntent(context: Context, amount: String, action: SendRequestType): Intent =
        createIntentFor(context)
            .putExtra("EXTRA_AMOUNT", amount)
            .putExtra("EXTRA_ACTION", action as android.os.Parcelable)
}
