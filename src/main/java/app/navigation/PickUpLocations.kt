/*
 * Starts the card pick-up locations screen by its class name, putting no extras on the intent.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object PickUpLocations : ScreenTarget {

    override val className = "io.aldefen.cards.cardReadyForPickup.pickupLocations.PickUpLocationsActivity"

    fun createIntent(context: Context): Intent = createIntent(context, this)
}
