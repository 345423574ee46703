/*
 * Starts the invalid-address card popup by its class name alone; its intent carries no extras.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object CardInvalidAddressPopup : ScreenTarget {

    override val className = "io.aldefen.cards.order_card.cardStates.invalidAddress.CardInvalidAddressPopupActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
